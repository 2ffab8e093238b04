package cn.evmerix.fitcooker.event;

/**
 * 完成任务
 */
public class CompleteTaskEven {
}
