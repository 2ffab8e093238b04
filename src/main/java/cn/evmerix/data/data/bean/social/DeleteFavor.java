/*
 * Holds a favor id, and isCancel reports whether a given id equals it exactly.
 */
package cn.evmerix.data.data.bean.social;

public class DeleteFavor {
    public int favorId;//favor的id

    public boolean isCancel(int favorId) {
        return this.favorId == favorId;
    }
}
