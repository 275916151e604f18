package com.garnevia.sslapp.View;

/**
 * The texts of a view_dialog: title, content (may be null), the OK button and the NO button.
 */
public class DialogUtilModel {
    private String title;
    private String content;
    private String ok;
    private String no;

    public DialogUtilModel(String title, String content, String ok, String no) {
        this.title = title;
        this.content = content;
        this.ok = ok;
        this.no = no;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getOk() {
        return ok;
    }

    public String getNo() {
        return no;
    }
}
