package cn.edu.pellazo.gx.chineseculture.entity;

/**
 * 删除确认事件，由 MeDeleteDialog 确认后发出
 */
public class DeleteInfoEntity {
}
