package com.norlelor.video.lib.share.ifimpl.netdiagnose;

import com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDMgr;
import com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDMgrConfig;
import com.norlelor.video.lib.share.project.Project;

/**
 * [Description]
 * <p>该类负责网络诊断sdk级统一管理类，以单例类的形式创建
 */
public class NetDiagnoseMgrSingleton {

    /**
     * Volatile is required by the double-checked locking below, so other threads see fully
     * constructed objects.
     */
    private static volatile JNDMgr ndMgr = null;
    private static volatile JNDMgrConfig ndMgrConfig = null;
    private static volatile NetDiagnoseMgrSingleton instance = null;
    private static final String[] DEFAULT_REQUEST_URL = {"http://www.baidu.com", "http://www.qq.com",
        "http://www.163.com", "http://www.taobao.com", "http://www.sina.com.cn"};
    private String[] connurl;

    /***构造，单例类 */
    private NetDiagnoseMgrSingleton() {}

    /**
     * <p>设置诊断配置
     *
     * <p> 初始化所有诊断相关的工程配置，之后由
     * {@link NetDiagnoseMgrSingleton#getNDMgr} 使用
     *
     * @param domain_type <p> 诊断的域名类型，默认是1 </p>
     * @param minPoolSize <p> 核心线程池大小，默认是1 </p>
     * @param maxPoolSize <p> 最大线程池大小，默认是4 </p>
     * @param idleTimeInMS <p> 线程保持存活状态时间，默认是10000ms</p>
     * @return
     * <ul>
     *     <li>true - 初始化成功或配置已存在</li>
     *     <li>false - 配置已被其他线程初始化</li>
     * </ul>
     */
    public static boolean setNDMgrConfig(final int domain_type, final int minPoolSize,
        final int maxPoolSize, final long idleTimeInMS) {
        // An existing config is never replaced: if one is already set, this returns true and
        // ignores the new arguments.
        if (ndMgrConfig == null) {
            synchronized (NetDiagnoseMgrSingleton.class) {
                if (ndMgrConfig != null) {
                    // Another thread set the config between the outer check and taking the lock.
                    return false;
                }
                ndMgrConfig = new JNDMgrConfig(domain_type, minPoolSize, maxPoolSize, idleTimeInMS);
            }
        }
        return true;
    }

    /**
     * <p>初始化诊断单例类（本类）
     * 支持多线程，但是会等待其他线程执行完后再执行本方法。所以不用担心并发的问题
     * @return
     *  <ul>
     *      <li> 诊断单例控制的实例</li>
     *  </ul>
     */
    public static NetDiagnoseMgrSingleton getInstance() {
        if (instance == null) {
            synchronized (NetDiagnoseMgrSingleton.class) {
                if (instance == null) {
                    instance = new NetDiagnoseMgrSingleton();
                }
            }
        }
        return instance;
    }
    public void initConnurl(String apiurl) {
        // apiurl must be non-null; any other domain gets the default list.
        if (apiurl.equals("vendor-tv.example")) {
            connurl = new String[]{
                "http://probe-cdn.vendor-tv.example/tv_test",
                "http://www.baidu.com",
                "http://www.360.cn",
                "http://www.163.com"};
        } else {
            connurl = DEFAULT_REQUEST_URL;
        }
    }
    /**
     * This is null until initConnurl runs, and the array is returned without copying.
     */
    public String[] getRequestUrl() {
        return connurl;
    }
    /**
     * <p>非单例管理类，模拟单例模式，使管理器统一持有诊断的配置，使诊断配置文件更加集中化，不分散在多个类中
     * <p>获取诊断管理类对象，如果已经初始化就是用原来的对象，否则就是使用默认配置初始化一个诊断管理类对象
     *
     * <p> 若使用默认属性的诊断设置对象-ndMgrConfig可以使用此方法来获得
     * <ul>
     *  <li> domain_type : 1</li>
     *  <li> minPoolSize : 1</li>
     *  <li> maxPoolSize : 4</li>
     *  <li> idleTimeInMS: 10000ms</li>
     * </ul>
     * 支持多线程，但是会等待其他线程执行完后再执行本方法。所以不用担心并发的问题
     *
     * @see JNDMgr
     * @see NetDiagnoseMgrSingleton#setNDMgrConfig
     *
     * @return <p> 配置好诊断属性的管理类对象 </p>
     */
    public static JNDMgr getNDMgr() {
        //双重检查锁定，避免每次获取都加锁
        if (ndMgr == null) {
            // This uses the same class lock as setNDMgrConfig, so the config cannot be created
            // twice concurrently.
            synchronized (NetDiagnoseMgrSingleton.class) {
                if (ndMgr == null) {
                    // If setNDMgrConfig was not called first, defaults 1, 1, 4, 10000 ms are used,
                    // and later setNDMgrConfig calls no longer affect ndMgr.
                    if (ndMgrConfig == null) {
                        ndMgrConfig = new JNDMgrConfig(1, 1, 4, 10000L);
                    }
                    ndMgr = new JNDMgr(ndMgrConfig, Project.getInstance()
                            .getBuild().getPlatformCode());
                }
            }
        }
        return ndMgr;
    }

}
