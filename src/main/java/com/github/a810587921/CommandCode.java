/*
 * Lets operators generate random redemption codes that each map to a server command, and lets a
 * player redeem a code once to have that command run from the console with %player% replaced by
 * their name. Codes live either in Codes.yml as code-to-command keys or in a MySQL table
 * commandcode, chosen by the sql flag that consql sets from Use_sql and clears when connecting or
 * querying fails. onCommand dispatches on the first argument. Bulk creation runs on its own thread
 * that takes the plugin's monitor for each code, the same monitor onCommand holds, so it never
 * uses the shared con and stmt while a command runs. An optional confirmation key and a per-player
 * failure counter, reset every 1200 ticks, guard redemption.
 */
package com.github.a810587921;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandCode extends JavaPlugin{
	
	/**
	 * Shared by every database path; consql, consql_nome and select_ close and replace it, and
	 * check replaces it when it reports closed.
	 */
	protected Connection con = null;
	//定义sql statement,以便发送sql语句给DBMS
	protected Statement stmt;
	
	/**
	 * Failed redemption count per player name; a null value means reset, and clearErr empties the
	 * whole map every 1200 ticks.
	 */
	private HashMap<String,Integer> errors = new HashMap<>();
	
	/**
	 * True only while MySQL storage is active; false selects Codes.yml.
	 */
	private boolean sql = false;
	
	private static CommandCode instance;
	
	/**
	 * Number of characters in a generated code; a missing Length or one below 4 becomes 8.
	 */
	private int length;
	/**
	 * Alphabet that spawnCode draws each character from.
	 */
	private String string;
	/**
	 * codeEquals makes spawnCode look for an identical code in the database; enableEquals turns on
	 * the confirmation-key step before redemption.
	 */
	private boolean codeEquals = false,enableEquals = true;
	
	/**
	 * Pending redemption per player name, pairing the code they typed with the key they must send
	 * back; a null value counts as no pending entry.
	 */
	private HashMap<String,Code> uses = new HashMap<>();
	
	public void onEnable(){
		getLogger().info("最良心的mc服务器提供商 shop.example");
		// Writes the bundled config only if it is absent, then reloads so getConfig reflects the
		// file before the database settings are read.
		saveDefaultConfig();
		reloadConfig();
		consql();
		clearErr();
		// Example: Length 3 gives 8, Length 12 gives 12, and no Length key gives 8.
		length = getConfig().contains("Length") ? (getConfig().getInt("Length")>=4 ? getConfig().getInt("Length") : 8) : 8;
		string = getConfig().contains("String") ? getConfig().getString("String") : "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ012345678";
		codeEquals = getConfig().getBoolean("CodeEquals");
		enableEquals = getConfig().getBoolean("EnableEquals");
		// Set last, so getInstance returns null until enabling finishes; the create thread reaches
		// spawnCode and con through it.
		instance = this;
	}
	
	private void clearErr(){
		// Runs on the main thread 1200 ticks after start and then every 1200 ticks, so the
		// three-strike kick only counts failures inside one window.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
			public void run(){
				errors.clear();
			}
		}, 1200, 1200);
	}
	
	public boolean getCodeEquals(){
		return this.codeEquals;
	}
	 
	/**
	 * The create thread locks the same monitor, so a handler and a batch never share the
	 * connection at once. Every path returns true, including the help paths, so Bukkit never
	 * prints its own usage text.
	 */
	public synchronized boolean onCommand(CommandSender sender,Command cmd,String label,String[] args){
		if(args.length==0)
			return help(sender);
		if(args[0].equalsIgnoreCase("create")){
			if(!sender.hasPermission("CommandCode.create") && !sender.isOp()){
				sender.sendMessage("§c你没有权限使用该命令");
				return true;
			}
			if(args.length<3)
				return help(sender);
			// Only digits pass, so a negative count is rejected here; a zero becomes one below.
			if(!args[1].matches("[0-9]*")){
				sender.sendMessage("§c激活码条数只能为数字");
				return true;
			}
			int count = Integer.parseInt(args[1]);
			final int amount = count<=0 ? 1 : count;
			// Joins the words after the count into the stored command and adds a leading slash
			// when missing, e.g. "/code create 5 give %player% diamond" stores "/give %player%
			// diamond".
			StringBuilder sb = new StringBuilder();
			if(args[2].charAt(0) != '/')
				sb.append("/");
			for(int x = 2;x < args.length;x++){
				sb.append(args[x]);
				if(x != (args.length-1))
					sb.append(" ");
			}
			// The data folder and an empty Codes.yml are created on the calling thread before the
			// batch starts.
			final File file = new File(getDataFolder(),"Codes.yml");
			if(!file.getParentFile().exists())
				file.getParentFile().mkdirs();
			if(!file.exists()){
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			sender.sendMessage("§a创建命令中...请稍后");
			// Generation runs off the main thread so large batches do not stall the server; the
			// sender receives the result messages from this thread when it ends.
			new Thread(new Runnable(){
				public void run(){
					long start = System.currentTimeMillis();
					int fail = 0,success = 0;
					String command = sb.toString();
					// In YAML mode this copy also receives each new code, so config.contains
					// rejects duplicates both of codes already in the file and of earlier codes in
					// this batch.
					FileConfiguration config = YamlConfiguration.loadConfiguration(file);
					ArrayList<String> created = new ArrayList<>();
					// In SQL mode a command containing anything but letters and digits is wrapped
					// in double quotes; that quoted form is used in the completion message, while
					// the insert below binds sb's text.
					if(sql && !command.matches("[A-Za-z0-9]*"))
						command = "\"" + command + "\"";
					//每条激活码都与主线程的指令互斥,以免同时使用数据库连接
					for(int l = amount;l > 0;l--) synchronized(CommandCode.this){
						String code = CommandCode.getInstance().spawnCode();
						while(config.contains(code)){
							code = CommandCode.getInstance().spawnCode();
						}
						if(!sql){
							try{
								config.set(code, command);
								created.add(code);
								success++;
							}catch(Exception e){
								fail++;
							}
						}else{
							// Such codes are stored with surrounding double quotes, matching the
							// quoting spawnCode applies in its duplicate query.
							if(!code.matches("[A-Za-z0-9]*"))
								code = "\"" + code + "\"";
							try{
								// One parameterised insert per code, with ID left NULL so the
								// auto-increment column numbers it; a failure is reported to the
								// sender and counted, and the loop goes on to the next code.
								PreparedStatement insert = CommandCode.getInstance().con.prepareStatement("INSERT INTO `commandcode` (`ID`, `code`, `command`) VALUES (NULL, ?, ?);");
								insert.setString(1, code);
								insert.setString(2, sb.toString());
								insert.execute();
								insert.close();
								success++;
							}catch(Exception e){
								sender.sendMessage("§a数据库储存失败,创建错误:" + e);
								fail++;
							}
						}
					}
					if(sender != null){
						// Splits elapsed milliseconds into days, hours, minutes and seconds:
						// 3,725,000 ms gives 0 days, 1 hour, 2 minutes and 5 seconds.
						long time = System.currentTimeMillis() - start;
						long day = time / (24*60*60*1000);
						long h = (time % (24*60*60*1000)) / (60*60*1000);
						long m = (time % (1*60*60*1000)) / (60*1000);
						long s = (time % (1*60*1000)) / 1000;
						sender.sendMessage("§a创建命令[" + command + "]完成,一共有" + success + "条成功," + fail + "条失败");
						sender.sendMessage("§a耗时:" + day + "天 " + h + "小时 " + m + "分钟 " + s + "秒.");
					}
					try {
						//重新读取Codes.yml再加入本次创建的激活码,以免覆盖这期间使用或创建的激活码
						synchronized(CommandCode.this){
							// In SQL mode created is empty, so this only saves the file back as
							// loaded.
							FileConfiguration now = YamlConfiguration.loadConfiguration(file);
							for(String code : created)
								now.set(code, command);
							now.save(file);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
			return true;
		}else if(args[0].equalsIgnoreCase("output")){
			if(!sender.hasPermission("CommandCode.output") && !sender.isOp()){
				sender.sendMessage("§c你没有权限使用该命令");
				return true;
			}
			if(args.length<3)
				return help(sender);
			StringBuilder sb = new StringBuilder();
			if(args[2].charAt(0) != '/')
				sb.append("/");
			for(int x = 2;x < args.length;x++){
				sb.append(args[x]);
				if(x != (args.length-1))
					sb.append(" ");
			}
			if(!sql){
				File file = new File(getDataFolder(),"Codes.yml");
				if(!file.exists()){
					sender.sendMessage("§a没有包含指定指令的激活码");
					return true;
				}
				FileConfiguration config = YamlConfiguration.loadConfiguration(file);
				ArrayList<String> list = new ArrayList<>();
				for(String a : config.getKeys(false)){
					// The match is exact and case-sensitive, including the leading slash added
					// above.
					if(config.getString(a).equals(sb.toString())){
						list.add(a);
					}
				}
				if(list.size()==0){
					sender.sendMessage("§a没有包含指定指令的激活码");
					return true;
				}
				File txt = new File(getDataFolder(),args[1] + ".txt");
				if(!txt.getParentFile().exists())
					txt.getParentFile().mkdirs();
				if(!txt.exists()){
					try {
						txt.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				try{
					// FileWriter without append truncates, so a repeat export replaces the file's
					// earlier contents.
					BufferedWriter bo = new BufferedWriter(new FileWriter(txt));
					for(String a : list){
						bo.write(a);
						bo.newLine();
					}
					bo.flush();
					bo.close();
				}catch(Exception e){
					e.printStackTrace();
				}
				sender.sendMessage("§a导出成功");
			}else{
				ArrayList<String> list = new ArrayList<>();
				try{
					// Column 2 is code and column 3 is command, per the table consql creates;
					// every row is read and filtered here in Java.
					ResultSet res = select("SELECT * FROM `commandcode`");
					while(res.next()){
						if(sb.toString().equals(res.getString(3))){
							list.add(res.getString(2));
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				if(list.size()==0){
					sender.sendMessage("§a没有包含指定指令的激活码");
					return true;
				}
				File txt = new File(getDataFolder(),args[1] + ".txt");
				if(!txt.getParentFile().exists())
					txt.getParentFile().mkdirs();
				if(!txt.exists()){
					try {
						txt.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				try{
					BufferedWriter bo = new BufferedWriter(new FileWriter(txt));
					for(String a : list){
						bo.write(a);
						bo.newLine();
					}
					bo.flush();
					bo.close();
				}catch(Exception e){
					e.printStackTrace();
				}
				sender.sendMessage("§a导出成功");
			}
			return true;
		}else if(args[0].equalsIgnoreCase("list")){
			if(!sender.isOp()){
				sender.sendMessage("§c你没有权限执行该指令");
				return true;
			}
			if(!sql){
				sender.sendMessage("§a没有使用数据库,无法使用该指令");
				return true;
			}else{
				try{
					ResultSet res = select("SELECT * FROM `commandcode`");
					// Reading the first row up front lets an empty table get its own message.
					boolean hasNext = res.next();
					if(!hasNext){
						sender.sendMessage("§a无激活码的存在");
					}
					while(hasNext){
						sender.sendMessage(res.getString(2) + "    " + res.getString(3));
						hasNext = res.next();
					}
					return true;
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}else if(args[0].equalsIgnoreCase("remove")){
			if(!sender.hasPermission("CommandCode.create") && !sender.isOp()){
				sender.sendMessage("§c你没有权限使用该命令");
				return true;
			}
			if(args.length<2)
				return help(sender);
			StringBuilder sb = new StringBuilder();
			if(args[1].charAt(0) != '/')
				sb.append("/");
			for(int x = 1;x < args.length;x++){
				sb.append(args[x]);
				if(x != (args.length-1))
					sb.append(" ");
			}
			if(sql){
				try {
					PreparedStatement delete = con.prepareStatement("DELETE FROM `commandcode` WHERE `command` = ?");
					delete.setString(1, sb.toString());
					delete.execute();
					delete.close();
					sender.sendMessage("§a删除完成");
					return true;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}else{
				File file = new File(getDataFolder(),"Codes.yml");
				if(!file.exists()){
					sender.sendMessage("§a没有包含指定指令的激活码");
					return true;
				}
				FileConfiguration config = YamlConfiguration.loadConfiguration(file);
				for(String a : config.getKeys(false)){
					if(config.getString(a).equals(sb.toString())){
						config.set(a, null);
					}
				}
				try {
					config.save(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
				sender.sendMessage("§a删除完成");
			}
		}else if(args[0].equalsIgnoreCase("reload")){
			if(!sender.isOp()){
				sender.sendMessage("§c你没有权限执行该指令");
				return true;
			}
			saveDefaultConfig();
			reloadConfig();
			consql();
			length = getConfig().contains("Length") ? (getConfig().getInt("Length")>=4 ? getConfig().getInt("Length") : 8) : 8;
			string = getConfig().contains("String") ? getConfig().getString("String") : "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ012345678";
			sender.sendMessage("§a重载完成");
			return true;
		}else{
			// Any other first argument is a code to redeem, or the confirmation key when one is
			// pending.
			if(!(sender instanceof Player)){
				sender.sendMessage("§a该指令只能由玩家使用");
				return true;
			}
			// The first /code <code> only stores the code and replies with a key; the next /code
			// must be exactly that key to redeem, and any other argument discards the pending
			// code.
			if(enableEquals){
				Code code = uses.get(sender.getName());
				if(code == null){
					String ran = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
					String key = "code:";
					// Grows the five-character prefix to nine characters, adding four random
					// letters or digits.
					while(key.length()<9){
						key += ran.charAt(new Random().nextInt(ran.length()));
					}
					code = new Code(args[0],key);
					sender.sendMessage("§a请输入验证码: §6" + key + "§a(/code §6" + key + "§a)");
					uses.put(sender.getName(), code);
					return true;
				}else{
					if(code.getKey().equals(args[0])){
						// Storing null instead of removing still makes get return null, so the
						// next call starts a fresh confirmation.
						uses.put(sender.getName(), null);
						return useCode(sender,code.getCode());
					}
					sender.sendMessage("§a验证码错误,激活码已清空,请重新输入");
					uses.put(sender.getName(), null);
					return true;
				}
			}
			return useCode(sender,args[0]);
		}
		return true;
	}
	
	/**
	 * On a hit it runs the bound command as the console, with %player% replaced and the leading
	 * slash stripped, and removes the code so it works once. On a miss the player's failure count
	 * rises, and the third miss kicks them and resets the count; the cast relies on the caller
	 * having checked for a Player.
	 */
	public boolean useCode(CommandSender sender,String code){
		if(!sql){
			File file = new File(getDataFolder(),"Codes.yml");
			if(!file.exists()){
				sender.sendMessage("§a没有该激活码的存在");
				return true;
			}
			FileConfiguration config = YamlConfiguration.loadConfiguration(file);
			if(config.contains(code)){
				String a = config.getString(code).replace("%player%", sender.getName());
				if(a.charAt(0) == '/')
					a = a.substring(1,a.length());
				// The code is removed and the file saved before the command is dispatched.
				config.set(code, null);
				try {
					config.save(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), a);
				sender.sendMessage("§a使用成功");
				return true;
			}
			sender.sendMessage("§a没有该激活码的存在");
			int err = 0;
			// A missing entry and a null entry both count as zero failures; the counts go 1, 2,
			// and the third miss reaches 3, kicks and stores null.
			if(errors.containsKey(sender.getName()) && errors.get(sender.getName()) != null){
				err = errors.get(sender.getName());
			}
			if(++err >= 3){
				((Player)sender).kickPlayer("§c激活码错误多次");
				errors.put(sender.getName(), null);
			}else{
				errors.put(sender.getName(), err);
			}
			return true;
		}else{
			try{
				// Scans the whole table and compares column 2 exactly; if select returns null
				// after two failed attempts, res.next throws and the catch turns it into a miss
				// that counts against the player.
				ResultSet res = select("SELECT * FROM `commandcode`");
				while(res.next()){
					if(code.equals(res.getString(2))){
						String command = res.getString(3);
						if(command.startsWith("/")) command = command.substring(1);
						command = command.replace("%player%", sender.getName());
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						sender.sendMessage("§a使用成功");
						// The row is deleted by ID after the command runs, and consql_nome then
						// replaces con and stmt with a new connection.
						stmt.execute("DELETE FROM `commandcode` WHERE `id` = '" + res.getInt(1) + "'");
						consql_nome();
						return true;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			sender.sendMessage("§a没有该激活码的存在");
			int err = 0;
			if(errors.containsKey(sender.getName()) && errors.get(sender.getName()) != null){
				err = errors.get(sender.getName());
			}
			if(++err >= 3){
				((Player)sender).kickPlayer("§c激活码错误多次");
				errors.put(sender.getName(), null);
			}else{
				errors.put(sender.getName(), err);
			}
			return true;
		}
	}
	
	/**
	 * Acts only when Use_sql is true: loads the MySQL driver, closes any previous connection,
	 * connects with database, username and password from the config and creates the commandcode
	 * table if absent. Any failure logs and sets sql to false, so the plugin uses Codes.yml until
	 * the next reload.
	 */
	public void consql(){
		if(getConfig().getBoolean("Use_sql")){
			sql = true;
			try {
				Class.forName("com.mysql.jdbc.Driver");
				if(con != null)
					con.close();
				con = DriverManager.getConnection(getConfig().getString("database"),getConfig().getString("username"),getConfig().getString("password"));
				stmt = con.createStatement();
				stmt.execute("CREATE TABLE IF NOT EXISTS `commandcode` (`ID` int(11) NOT NULL AUTO_INCREMENT,`code` varchar(200) NOT NULL,`command` varchar(500) NOT NULL,PRIMARY KEY (`ID`)) ENGINE=InnoDB  DEFAULT CHARSET=utf8 AUTO_INCREMENT=1 ;");
				getLogger().info("数据库连接成功");
			} catch (Exception e) {
				e.printStackTrace();
				getLogger().info("数据库连接失败");
				sql = false;
			}
		}
	}
	
	/**
	 * Reconnects when con reports closed and recreates stmt when only it is closed; select calls
	 * it before each query.
	 */
	public void check(){
		//检测数据库是否断开连接
		try {
			if(con.isClosed()){
				try {
					Class.forName("com.mysql.jdbc.Driver");
					con = DriverManager.getConnection(getConfig().getString("database"),getConfig().getString("username"),getConfig().getString("password"));
					stmt = con.createStatement();
					stmt.execute("CREATE TABLE IF NOT EXISTS `commandcode` (`ID` int(11) NOT NULL AUTO_INCREMENT,`code` varchar(200) NOT NULL,`command` varchar(500) NOT NULL,PRIMARY KEY (`ID`)) ENGINE=InnoDB  DEFAULT CHARSET=utf8 AUTO_INCREMENT=1 ;");
				} catch (Exception e) {
					e.printStackTrace();
					sql = false;
				}
			}
			if(stmt.isClosed()){
				stmt = con.createStatement();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same steps as consql minus the log lines; useCode calls it after each database redemption.
	 */
	public void consql_nome(){
		//这个函数用来不经过检测连接状态直接连接数据库
		if(getConfig().getBoolean("Use_sql")){
			sql = true;
			try {
				Class.forName("com.mysql.jdbc.Driver");
				if(con != null)
					con.close();
				con = DriverManager.getConnection(getConfig().getString("database"),getConfig().getString("username"),getConfig().getString("password"));
				stmt = con.createStatement();
				stmt.execute("CREATE TABLE IF NOT EXISTS `commandcode` (`ID` int(11) NOT NULL AUTO_INCREMENT,`code` varchar(200) NOT NULL,`command` varchar(500) NOT NULL,PRIMARY KEY (`ID`)) ENGINE=InnoDB  DEFAULT CHARSET=utf8 AUTO_INCREMENT=1 ;");
			} catch (Exception e) {
				e.printStackTrace();
				sql = false;
			}
		}
	}
	
	/**
	 * Shows only the lines the sender may use; the list line appears only while the database is
	 * active.
	 */
	public boolean help(CommandSender sender){
		//发送帮助信息
		sender.sendMessage("§a/code <激活码> 使用激活码");
		if(sender.hasPermission("CommandCode.create") || sender.isOp()){
			sender.sendMessage("§a/code create <激活码条数> <指令>  创建X条激活码,%player%为使用玩家");
			sender.sendMessage("§a/code reload 重载配置文件");
			sender.sendMessage("§a/code remove <指令>");
			if(sql)
				sender.sendMessage("§a/code list 列出所有激活码");
		}
		if(sender.hasPermission("CommandCode.output") || sender.isOp()){
			sender.sendMessage("§a/code output <文件名>(.txt)(不要空格!) <指令>  从激活码列表里判断是否包含X指令,是的话导出到plugins/CommandCode/XXX.txt里");
		}
		return true;
	}
	
	/**
	 * Static handle set at the end of onEnable.
	 */
	protected static CommandCode getInstance(){
		return instance;
	}
	
	/**
	 * Builds length characters, each picked uniformly from string; the defaults give 8 characters
	 * from a 61-character alphabet. A code starting with "code:" is regenerated so it cannot look
	 * like a confirmation key, and with CodeEquals in SQL mode a code already in the table is
	 * regenerated too.
	 */
	public String spawnCode(){
		//生成激活码
		StringBuilder code = new StringBuilder();
		for(int x = 0;x < length;x++){
			code.append(string.charAt(new Random().nextInt(string.length())));
		}
		if(code.toString().length()>5 && code.toString().startsWith("code:"))
			return spawnCode();
		if(sql){
			try{
				String c = code.toString();
				if(!c.matches("[A-Za-z0-9]*"))
					c = "\"" + c + "\"";
				if(codeEquals){
					// The LIKE query uses the quoted form, and the loop then requires an exact
					// match with the unquoted code before retrying.
					ResultSet res = select("SELECT * FROM `commandcode` WHERE `code` LIKE '" + c + "'");
					while(res.next()){
						if(res.getString(2).equals(code.toString())){
							res.close();
							return spawnCode();
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return code.toString();
	}
	
	/**
	 * Runs check first, then the query; any failure falls back to select_, which reconnects and
	 * tries once more.
	 */
	public ResultSet select(String sql){
		check();
		try{
			return stmt.executeQuery(sql);
		}catch(Exception e){
			return select_(sql);
		}
	}
	
	/**
	 * Reconnects unconditionally and retries; on a second failure it sets sql to false and returns
	 * null, so callers' res.next throws into their own catch blocks.
	 */
	public ResultSet select_(String sql){
		try {
			Class.forName("com.mysql.jdbc.Driver");
			if(con != null)
				con.close();
			con = DriverManager.getConnection(getConfig().getString("database"),getConfig().getString("username"),getConfig().getString("password"));
			stmt = con.createStatement();
			stmt.execute("CREATE TABLE IF NOT EXISTS `commandcode` (`ID` int(11) NOT NULL AUTO_INCREMENT,`code` varchar(200) NOT NULL,`command` varchar(500) NOT NULL,PRIMARY KEY (`ID`)) ENGINE=InnoDB  DEFAULT CHARSET=utf8 AUTO_INCREMENT=1 ;");
			return stmt.executeQuery(sql);
		} catch (Exception e) {
            System.out.println("数据库查询失败");
            e.printStackTrace();
			this.sql = false;
		}
		return null;
	}
	
}
