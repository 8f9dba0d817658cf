package cn.edu.pellazo.gx.chineseculture.entity.event;

/**
 * 课程数量有变化，首页重新加载课程分类
 */
public class UpdateEntity {
}
