//替身: 不是真正的Bukkit, 只有插件调用的部分
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin{
	
	private Server server;
	private String name;
	private File dataFolder;
	private FileConfiguration config;
	
	//服务器加载插件时调用
	public final void init(Server server,String name,File dataFolder){
		this.server = server;
		this.name = name;
		this.dataFolder = dataFolder;
	}
	
	public void onEnable(){
	}
	
	public boolean onCommand(CommandSender sender,Command command,String label,String[] args){
		return false;
	}
	
	public Logger getLogger(){
		// Returns the plain java.util.logging logger for the name, whereas Bukkit gives each
		// plugin its own PluginLogger.
		return Logger.getLogger(name);
	}
	
	public Server getServer(){
		return server;
	}
	
	public File getDataFolder(){
		return dataFolder;
	}
	
	public FileConfiguration getConfig(){
		if(config == null)
			reloadConfig();
		return config;
	}
	
	public void reloadConfig(){
		config = YamlConfiguration.loadConfiguration(new File(dataFolder,"config.yml"));
	}
	
	//config.yml不存在时从插件的jar里复制
	public void saveDefaultConfig(){
		File file = new File(dataFolder,"config.yml");
		if(file.exists())
			return;
		dataFolder.mkdirs();
		try(InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")){
			Files.copy(in, file.toPath());
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
}
