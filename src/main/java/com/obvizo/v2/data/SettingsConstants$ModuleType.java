package com.obvizo.v2.data;

public enum SettingsConstants$ModuleType {
    ARTICLE, CLICKTO
}
