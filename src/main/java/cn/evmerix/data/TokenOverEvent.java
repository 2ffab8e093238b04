package cn.evmerix.data;

/**
 * Posted on EventBus when the server answers 401 to a logged-in user.
 */
public class TokenOverEvent {
}
