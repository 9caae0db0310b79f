/*
 * Process-wide singleton holding the manager configuration and the server list used for reader
 * connections, and listening for connectivity changes. getInstance() lazily builds it with
 * defaults and a null context, and then no broadcast receiver is registered. When a network
 * becomes connected, the receiver zeroes the check and failure timestamps and wakes a thread
 * waiting on lock. updatePriority() reorders serverList by ascending priority.
 */
package com.renletro.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 监听网络状态变化和服务器配置
 *
 */
@SuppressWarnings("unchecked")
public class ReaderManagerService {

    private static String tag = "ReaderManager";

    private static ReaderManagerService instance = null;

    // 上下文
    private static Context appContext;
    // 管理配置
    private ManagerInfo managerInfo;
    // 服务器列表
    private List serverList = new ArrayList();
    // 是否自动重试
    private boolean autoRetry = true;
    // 是否激活
    protected boolean enabled;
    // 锁对象
    private Object lock = new Object();
    // 检查间隔
    private long checkInterval = 10 * 60 * 1000;
    // 重试间隔
    private long retryInterval = 60 * 1000;
    // 上次执行网络检查的时间
    private long lastNetworkCheck = 0;
    // 最后一次失败时间
    private long lastFailTime = 0;

    private Comparator serverComparator = null;

    // 网络变化广播
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only an available, connected network triggers the reset; losing the network
                // leaves the timestamps unchanged.
                if (context != null && isNetworkAvailable(context)) {
                    lastNetworkCheck = 0;
                    lastFailTime = 0;
                    synchronized (lock) {
                        lock.notify();
                    }
                }
            } catch (Exception e) {
                ErrorLog.error(tag, "", e);
            }
        }
    };

    private ReaderManagerService(Context context, ManagerInfo managerInfo) {
        appContext = context;
        this.managerInfo = managerInfo;
        this.serverComparator = new Comparator() {

            public int compareByPriority(ReaderServerInfo a, ReaderServerInfo b) {
                // Lower priority values sort first; for example, priorities 1 and 5 give -4, so
                // the server with 1 comes earlier.
                return a.priority() - b.priority();
            }

            @Override
            public int compare(Object arg0, Object arg1) {
                return compareByPriority((ReaderServerInfo) arg0, (ReaderServerInfo) arg1);
            }
        };
    }

    // 网络判断代码
    private boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;
        // 网络判断
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo currentNetwork = cm.getActiveNetworkInfo();
        // The network must be both available and connected.
        if (currentNetwork != null && currentNetwork.isAvailable()) {
            return currentNetwork.isConnected();
        }
        return false;
    }

    // 以默认配置初始化单例
    private static void init(Context context) {
        // 初始化单例
        instance = new ReaderManagerService(context, new ManagerInfo());

        // Default config: manager port 6100 with authorisation on, plus one preferred server on
        // port 6000.
        instance.getManagerInfo()
                .host("")
                .port(6100)
                .authorise(true);

        ReaderServerInfo server = new ReaderServerInfo().name("")
                .host("")
                .port(6000);

        instance.getManagerInfo().preferServer(server);

        // 网络变化
        instance.registerReceiver();
        // 设置连接日志目录
        ReaderLog.setDirectory("");
    }

    public static ReaderManagerService getInstance() {
        // The first call creates the instance with a null context, so this path never registers
        // the network receiver.
        if (instance == null) {
            // 默认配置
            init(null);
        }
        return instance;
    }

    // 注册广播接收者
    private void registerReceiver() {
        if (appContext != null) {
            try {
                IntentFilter localIntentFilter = new IntentFilter();
                // 网络变化的action
                localIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // 注册广播接收者
                appContext.registerReceiver(networkReceiver, localIntentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 设置管理配置
    public ReaderManagerService setManagerInfo(ManagerInfo info) {
        // Returns this so bindManager() can chain the call and keep the instance.
        managerInfo = info;
        return this;
    }

    // 调整优先级
    public void updatePriority(ReaderServerInfo server, int priority) {
        // The preferred server never has its priority changed; equals() decides the match.
        if (server == null || server.equals(managerInfo.preferServer())) {
            // 如果服务器和配置最优先的服务器相同，则不需要调整优先级
            return;
        }
        // Sorting is serialised on the list object currently held in serverList.
        synchronized (serverList) {
            // 失败的，默认调整为最大优先级
            if (priority == 0) {
                // Priority 0 marks a failed server as Integer.MAX_VALUE, which sorts it last and
                // makes connectWithRetry() skip it when switching servers.
                server.priority(Integer.MAX_VALUE);
            } else {
                server.priority(priority);
            }
            // 对服务器列表进行排序
            Collections.sort(serverList, serverComparator);
        }
    }

    // 激活状态
    public void setEnabled(boolean b) {
        enabled = b;
    }

    // 设置服务器列表
    public void setServers(List servers) {
        // The caller's list itself is stored, not a copy, so the caller and updatePriority() sort
        // and change the same list.
        serverList = servers;
    }

    public ManagerInfo getManagerInfo() {
        return managerInfo;
    }

    public List getServers() {
        return serverList;
    }
}
