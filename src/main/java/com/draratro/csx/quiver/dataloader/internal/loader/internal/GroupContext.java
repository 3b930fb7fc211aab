/*
 * Holds the resources that a loader group's tasks share, under one immutable group name. The task
 * tracker is built with this context and the certificate cache is created with it; neither is ever
 * replaced. The other six references start null and are swapped through synchronized setters that
 * return this for chaining. TaskTracker reads the thread pool on each submit and rejects the task
 * when it is null. LoaderTask copies the certificate interceptor once in its constructor, so a
 * later setter call does not reach tasks already built.
 */
package com.draratro.csx.quiver.dataloader.internal.loader.internal;

import com.draratro.csx.quiver.core.common.Groupable;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.content.ContentInterceptor;

import java.util.concurrent.ExecutorService;

import okhttp3.Cache;
import okhttp3.ConnectionPool;

/**
 * Resources shared by all loaders of one loader group. The group's controller sets them up on
 * initialization and the loader clears them on termination; the task tracker and certificate cache
 * live as long as the group.
 */
public class GroupContext implements Groupable {

    private final String group;
    private final TaskTracker taskTracker;
    /**
     * Final and created here, so every task of the group gets the same cache for the context's
     * whole life.
     */
    private final CertificateCache certificateCache = new CertificateCache();

    /**
     * Each of these stays null until its setter runs, so any getter below may return null.
     */
    private ExecutorService threadPool;
    private Cache httpCache;
    private ConnectionPool connectionPool;
    private ConfigHolder configHolder;
    private CertificateInterceptor certificateInterceptor;
    private ContentInterceptor contentInterceptor;

    public GroupContext(String group) {
        this.group = group;
        // TaskTracker only stores this reference, so passing this before construction ends is fine
        // for it.
        this.taskTracker = new TaskTracker(this);
    }

    @Override
    public String getGroup() {
        return group;
    }

    public TaskTracker getTaskTracker() {
        return taskTracker;
    }

    public CertificateCache getCertificateCache() {
        return certificateCache;
    }

    /**
     * The accessors share the object's lock, so a value set on one thread is seen by worker
     * threads that read it later.
     */
    public synchronized ExecutorService getThreadPool() {
        return threadPool;
    }

    public synchronized GroupContext setThreadPool(ExecutorService threadPool) {
        this.threadPool = threadPool;
        return this;
    }

    public synchronized Cache getHttpCache() {
        return httpCache;
    }

    public synchronized GroupContext setHttpCache(Cache httpCache) {
        this.httpCache = httpCache;
        return this;
    }

    public synchronized ConnectionPool getConnectionPool() {
        return connectionPool;
    }

    public synchronized GroupContext setConnectionPool(ConnectionPool connectionPool) {
        this.connectionPool = connectionPool;
        return this;
    }

    public synchronized ConfigHolder getConfigHolder() {
        return configHolder;
    }

    public synchronized GroupContext setConfigHolder(ConfigHolder configHolder) {
        this.configHolder = configHolder;
        return this;
    }

    public synchronized CertificateInterceptor getCertificateInterceptor() {
        return certificateInterceptor;
    }

    public synchronized GroupContext setCertificateInterceptor(CertificateInterceptor certificateInterceptor) {
        this.certificateInterceptor = certificateInterceptor;
        return this;
    }

    public synchronized ContentInterceptor getContentInterceptor() {
        return contentInterceptor;
    }

    public synchronized GroupContext setContentInterceptor(ContentInterceptor contentInterceptor) {
        this.contentInterceptor = contentInterceptor;
        return this;
    }
}
