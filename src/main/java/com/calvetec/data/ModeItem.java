/*
 * Serializable value for one mode row. The id, icon resource, name and description are fixed at
 * construction, while the settings start null and are set afterwards. It is passed whole between
 * screens in intents.
 */
package com.calvetec.data;

import java.io.Serializable;

/**
 * One row of the mode list: a preset or the custom mode with its settings.
 */
public class ModeItem implements Serializable {
    private final int id;
    private final int iconRes;
    private final String name;
    private final String description;
    /**
     * Not final, and null until setSettings is called; ModeEditActivity reads it without a null
     * check.
     */
    private ModeSettings settings;

    public ModeItem(int id, int iconRes, String name, String description) {
        this.id = id;
        this.iconRes = iconRes;
        this.name = name;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ModeSettings getSettings() {
        return settings;
    }

    public void setSettings(ModeSettings settings) {
        this.settings = settings;
    }
}
