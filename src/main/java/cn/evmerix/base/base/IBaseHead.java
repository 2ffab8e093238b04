/*
 * Gives a screen access to its shared head, loading and empty views.
 */
package cn.evmerix.base.base;

public interface IBaseHead {
    LoadingView getBaseLoadingView();

    EmptyView getBaseEmptyView();

    HeadView getBaseHeadView();
}
