package com.norlelor.video.module.extend.exception;

/** The module (or the plugin that carries it) is not installed or not loaded. */
public class ModuleNotFoundException extends Exception {
    public ModuleNotFoundException(String message) {
        super(message);
    }
}
