//替身: 不是真正的Bukkit, 只有插件调用的部分
package org.bukkit;

import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit{
	
	static Server server;
	
	public static CommandSender getConsoleSender(){
		return server.console;
	}
	
	//插件的plugin.yml里声明的指令交给插件,其他的是替身服务器不能执行的原版指令,只打印出来
	public static synchronized boolean dispatchCommand(CommandSender sender,String commandLine){
		String[] words = commandLine.split(" +");
		JavaPlugin plugin = server.commands.get(words[0].toLowerCase());
		if(plugin == null){
			System.out.println("[" + sender.getName() + "] 原版指令(替身服务器不能执行): " + commandLine);
			return false;
		}
		// Passes a fresh empty Command, not Bukkit's registered command object.
		return plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
	}
	
}
