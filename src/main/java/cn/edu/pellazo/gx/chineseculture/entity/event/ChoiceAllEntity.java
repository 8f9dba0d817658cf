/*
 * Event carrying whether edit mode has every entry ticked; the flag is fixed when constructed.
 */
package cn.edu.pellazo.gx.chineseculture.entity.event;

/**
 * 编辑状态下是否已选中全部条目
 */
public class ChoiceAllEntity {
    private boolean choiceState;

    public ChoiceAllEntity(boolean choiceState) {
        this.choiceState = choiceState;
    }

    public boolean isChoiceState() {
        return choiceState;
    }
}
