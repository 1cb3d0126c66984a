/*
 * Builds the reporter manager by loading an implementation class by name and instantiating it
 * reflectively through its no-argument constructor.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.openplay;

public class OpenapiReporterManagerCreator {
    
    public static IOpenapiReporterManager create() {
        IOpenapiReporterManager mprovider = null;
        try {
            Class<?> c = Class.forName("com.norlelor.video.lib.share.ifimpl.openplay.service.OpenapiReporterManager");
            mprovider = (IOpenapiReporterManager)c.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            mprovider = null;
        }
        
        // Falling back to the no-op manager means create never returns null.
        if (mprovider == null) {
            mprovider = new NullOpenapiReporterManager();
        }
        
        return mprovider;
    }
}
