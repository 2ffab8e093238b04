/*
 * Empty class with no fields or methods; its type alone carries meaning.
 */
package cn.evmerix.fitcooker.event;

public class BleDisconnectEvent {
}
