/*
 * Event that carries one definition value; the value is set in the constructor and only read
 * afterwards.
 */
package cn.edu.pellazo.gx.chineseculture.entity;

/**
 * 清晰度选择事件，0 高清，1 标清，2 流畅
 */
public class DefinitionChoiceEntity {
    private int definition;

    public DefinitionChoiceEntity(int definition) {
        this.definition = definition;
    }

    public int getDefinition() {
        return definition;
    }
}
