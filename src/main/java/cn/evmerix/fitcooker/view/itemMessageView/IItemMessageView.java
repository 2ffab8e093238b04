/*
 * Empty interface that declares no methods, so implementing it requires no members.
 */
package cn.evmerix.fitcooker.view.itemMessageView;

public interface IItemMessageView {
}
