//替身: 不是真正的Bukkit, 只有插件调用的部分
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender{
	
	public void kickPlayer(String message);
	
}
