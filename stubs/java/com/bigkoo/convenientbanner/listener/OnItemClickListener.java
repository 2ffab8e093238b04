// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner), which no registry here
// serves: only its page-click listener, which HomeAdapter hands to BannerView.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
