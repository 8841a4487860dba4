/*
 * Holds one selectable language: a fixed id and name, plus a selected flag that starts false and
 * is the only value that can change after construction.
 */
package com.fentara.app.entity.language;

public class Language {

    private int id;
    private String languageName;
    private boolean selected;

    public Language(int id, String name) {
        this.id = id;
        this.languageName = name;
    }

    public int getId() {
        return id;
    }

    public String getLanguageName() {
        return languageName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
