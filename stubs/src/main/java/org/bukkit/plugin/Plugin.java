//替身: 不是真正的Bukkit, 插件不调用Plugin的任何方法
package org.bukkit.plugin;

public interface Plugin{
}
