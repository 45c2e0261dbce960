//替身: 一个最简单的Bukkit服务器替身,加载plugins/里的插件,从控制台读取指令
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server{
	
	private final File folder;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	final HashMap<String,JavaPlugin> commands = new HashMap<>();
	final CommandSender console = new Sender("CONSOLE",true);
	
	public Server(File folder){
		this.folder = folder;
		Bukkit.server = this;
	}
	
	public BukkitScheduler getScheduler(){
		return scheduler;
	}
	
	//读取插件的plugin.yml(name,main,commands),创建主类并启用
	public JavaPlugin load(ClassLoader loader) throws Exception{
		Map<?,?> desc = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		String name = (String)desc.get("name");
		JavaPlugin plugin = (JavaPlugin)Class.forName((String)desc.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(folder,"plugins/" + name));
		for(Object command : ((Map<?,?>)desc.get("commands")).keySet())
			commands.put(command.toString().toLowerCase(), plugin);
		plugin.onEnable();
		return plugin;
	}
	
	//控制台输入的一行指令,"名字: 指令"由在线玩家执行
	public void console(String line){
		CommandSender sender = console;
		if(line.matches("\\w+: .*")){
			// A new player object is made for every line, whereas Bukkit keeps one Player per
			// connected player.
			sender = new OnlinePlayer(line.substring(0,line.indexOf(':')));
			line = line.substring(line.indexOf(':') + 1);
		}
		line = line.trim();
		if(line.startsWith("/"))
			line = line.substring(1);
		if(!line.isEmpty())
			Bukkit.dispatchCommand(sender, line);
	}
	
	public static void main(String[] args) throws Exception{
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir,name) -> name.endsWith(".jar"));
		if(jars != null)
			for(File jar : jars)
				server.load(new URLClassLoader(new URL[]{jar.toURI().toURL()},Server.class.getClassLoader()));
		System.out.println("服务器已启动,请输入指令(\"名字: 指令\"由该玩家执行)");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line;(line = in.readLine()) != null;)
			server.console(line);
	}
	
	//控制台是OP,拥有所有权限
	static class Sender implements CommandSender{
		
		private final String name;
		private final boolean op;
		
		Sender(String name,boolean op){
			this.name = name;
			this.op = op;
		}
		
		public void sendMessage(String message){
			System.out.println("[" + name + "] " + message);
		}
		
		public String getName(){
			return name;
		}
		
		public boolean isOp(){
			return op;
		}
		
		public boolean hasPermission(String permission){
			// Every permission follows op here, so players fail all checks, even ones Bukkit
			// grants non-ops by default.
			return op;
		}
		
	}
	
	//玩家不是OP,也没有任何权限
	static class OnlinePlayer extends Sender implements Player{
		
		OnlinePlayer(String name){
			super(name,false);
		}
		
		public void kickPlayer(String message){
			// Only prints; unlike Bukkit, the player stays and can keep sending lines.
			System.out.println("[" + getName() + "] 被踢出服务器: " + message);
		}
		
	}
	
}
