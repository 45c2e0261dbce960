//替身: 不是真正的Bukkit, 只有插件调用的部分
package org.bukkit.command;

public interface CommandSender{
	
	public void sendMessage(String message);
	
	public String getName();
	
	public boolean isOp();
	
	public boolean hasPermission(String permission);
	
}
