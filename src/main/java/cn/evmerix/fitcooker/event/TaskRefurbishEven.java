package cn.evmerix.fitcooker.event;

/**
 * 任务列表刷新
 */
public class TaskRefurbishEven {
}
