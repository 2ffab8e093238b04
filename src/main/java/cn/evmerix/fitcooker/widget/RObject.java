package cn.evmerix.fitcooker.widget;

/**
 * Rich-text object of MyEditText, such as a topic: its id, its plain text, the text shown in the
 * editor and the mark that wraps it ("#").
 */
public class RObject {
    public int id;
    public String text;
    public String objectText;
    public String objectRule;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getObjectText() {
        return objectText;
    }

    public void setObjectText(String objectText) {
        this.objectText = objectText;
    }

    public String getObjectRule() {
        return objectRule;
    }

    public void setObjectRule(String objectRule) {
        this.objectRule = objectRule;
    }
}
