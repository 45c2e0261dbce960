//替身: 不是真正的Bukkit, 插件不调用Command的任何方法
package org.bukkit.command;

public class Command{
}
