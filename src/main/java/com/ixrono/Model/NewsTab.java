/*
 * Serializable bean describing one tab by id, title and two flags; NewsTabSetting keeps an
 * ArrayList of these.
 */
package com.ixrono.Model;

import java.io.Serializable;

public class NewsTab implements Serializable {
    /**
     * Leaves both strings null and both flags false until setters are called.
     */
    public NewsTab() {

    }

    public NewsTab(String tabId, String tabTitle, boolean isEditable, boolean isEnabled) {
        this.tabId = tabId;
        this.tabTitle = tabTitle;
        this.isEditable = isEditable;
        this.isEnabled = isEnabled;
    }

    private String tabId, tabTitle;
    private boolean isEditable, isEnabled;

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    /**
     * Accessors drop the is prefix from the field names, so bean-style tools see properties named
     * editable and enabled.
     */
    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }
}
