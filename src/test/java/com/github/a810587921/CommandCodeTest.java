/*
 * Exercises the CommandCode plugin through org.bukkit.Server. start may write config.yml,
 * redirects System.out into a buffer and loads the plugin, and each test then types console lines
 * and reads back only what was printed afterwards. create polls the buffer and the store until a
 * batch is finished. codes reads whichever store the plugin used, Codes.yml in file mode or the
 * commandcode table in SQL mode, so tests can check what was saved. Parameterized tests run each
 * scenario once per storage mode.
 */
package com.github.a810587921;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

//每个测试在临时的服务器目录里由替身服务器加载插件,指令和控制台输入的一样
class CommandCodeTest{
	
	/**
	 * Records logged under the name CommandCode are printed, and System.out is looked up at
	 * publish time, so once start has swapped it they land in the per-test buffer.
	 */
	private static final Logger logger = Logger.getLogger("CommandCode");
	static{
		logger.addHandler(new Handler(){
			public void publish(LogRecord record){
				System.out.println(record.getMessage());
			}
			public void flush(){
			}
			public void close(){
			}
		});
	}
	
	/**
	 * JUnit gives each test a fresh empty folder, so Codes.yml, config.yml and exported files
	 * never carry over between tests.
	 */
	@TempDir
	File folder;
	/**
	 * Collects everything printed during a test; helpers mark a byte offset with out.size() and
	 * decode only what came after it.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private Server server;
	private CommandCode plugin;
	/**
	 * Chooses which store codes() reads; set by start.
	 */
	private boolean sql;
	
	//每两个参数替换config.yml里的一段,没有参数也不用数据库时由插件自己写config.yml
	private void start(boolean sql,String... replace) throws Exception{
		this.sql = sql;
		File config = new File(folder,"plugins/CommandCode/config.yml");
		// The plugin's bundled config.yml from the test classpath is the base text.
		String text = read(Paths.get(getClass().getResource("/config.yml").toURI()));
		// Arguments are applied as pairs in order, so start(true, "password: commandcode",
		// "password: wrong") rewrites only that line.
		for(int x = 0;x < replace.length;x += 2)
			text = text.replace(replace[x], replace[x + 1]);
		// The file is written only when SQL is wanted or a pair was given, so a plain start(false)
		// lets the plugin write its own copy, which enable then checks.
		if(sql || replace.length > 0){
			text = text.replace("Use_sql: false", "Use_sql: " + sql);
			config.getParentFile().mkdirs();
			Files.write(config.toPath(), text.getBytes(UTF_8));
		}
		// Swapped before the server exists so that messages printed while the plugin enables, such
		// as the database result, are captured; autoflush keeps the buffer current.
		System.setOut(new PrintStream(out,true,"UTF-8"));
		server = new Server(folder);
		// The cast holds only if plugin.yml names CommandCode as main; the test class loader
		// supplies both the descriptor and the classes.
		plugin = (CommandCode)server.load(getClass().getClassLoader());
	}
	
	//每个测试之后数据库的表是空的
	@AfterEach
	void stop() throws Exception{
		// Restored first, so a failing DELETE below still leaves the console working for later
		// tests.
		System.setOut(stdout);
		// Runs only when the plugin holds a connection; the file store needs no cleanup because
		// the folder is new for each test.
		if(plugin.con != null)
			plugin.con.createStatement().execute("DELETE FROM `commandcode`");
	}
	
	/**
	 * Offsets count bytes, as out.size() does, and only the bytes after from are decoded as UTF-8.
	 */
	private String since(int from){
		byte[] bytes = out.toByteArray();
		return new String(bytes,from,bytes.length - from,UTF_8);
	}
	
	//在控制台输入一行,返回之后的输出
	private String type(String line){
		// console dispatches on this thread, so anything the command prints directly is already in
		// the buffer when it returns.
		int from = out.size();
		server.console(line);
		return since(from);
	}
	
	//激活码由另一个线程创建,等到存好n条该指令的激活码
	private List<String> create(String line,String command,int n) throws Exception{
		int from = out.size();
		server.console(line);
		// Polls every 50 ms for at most 200 rounds, about 10 s, until the summary line containing
		// 耗时 has printed and exactly n codes with this command are stored; on timeout the
		// assertion below shows the output.
		for(int x = 0;x < 200 && (!since(from).contains("耗时") || codes(command).size() != n);x++)
			Thread.sleep(50);
		// Fails unless the summary reports n successes and 0 failures, using the captured output
		// as the failure message.
		assertTrue(since(from).contains("一共有" + n + "条成功,0条失败"), since(from));
		return codes(command);
	}
	
	private List<String> codes(String command) throws Exception{
		List<String> list = new ArrayList<>();
		// In file mode Codes.yml maps each code to its command, so codes whose value matches are
		// collected; the file is reloaded on every call to see the latest save.
		if(!sql){
			FileConfiguration config = YamlConfiguration.loadConfiguration(new File(folder,"plugins/CommandCode/Codes.yml"));
			for(String code : config.getKeys(false))
				if(command.equals(config.getString(code)))
					list.add(code);
		}else{
			// In SQL mode the query goes through the plugin's own connection.
			PreparedStatement select = plugin.con.prepareStatement("SELECT `code` FROM `commandcode` WHERE `command` = ?");
			select.setString(1, command);
			ResultSet res = select.executeQuery();
			while(res.next())
				list.add(res.getString(1));
		}
		return list;
	}
	
	//有验证码时先得到验证码再输入
	private String redeem(String player,String code){
		// The first reply carries the verification prompt, and the text from "code:" up to the
		// next "§a(" is sent back, so a reply containing "code:K§a(" leads to the line "Steve:
		// code code:K"; if either marker is missing, substring throws.
		String answer = type(player + ": code " + code);
		return type(player + ": code " + answer.substring(answer.indexOf("code:"), answer.indexOf("§a(")));
	}
	
	private static String read(Path path) throws Exception{
		return new String(Files.readAllBytes(path),UTF_8);
	}
	
	private List<String> exported(String name) throws Exception{
		// Each line of the exported file is treated as one code.
		return Files.readAllLines(new File(folder,"plugins/CommandCode/" + name + ".txt").toPath());
	}
	
	@Test
	void enable() throws Exception{
		start(false);
		assertTrue(out.toString("UTF-8").contains("最良心的mc服务器提供商 shop.example"));
		// With no pairs and no SQL, start writes nothing, so the plugin must have copied its
		// bundled config.yml unchanged.
		assertEquals(read(Paths.get(getClass().getResource("/config.yml").toURI())),
				read(new File(folder,"plugins/CommandCode/config.yml").toPath()));
	}
	
	@ParameterizedTest
	@ValueSource(booleans = {false,true})
	void help(boolean sql) throws Exception{
		start(sql);
		// The connection message must appear exactly when SQL was requested.
		assertEquals(sql, out.toString("UTF-8").contains("数据库连接成功"));
		String console = type("code");
		assertTrue(console.contains("/code create") && console.contains("/code output"));
		// /code list is offered in the console help only in SQL mode.
		assertEquals(sql, console.contains("/code list"));
		String player = type("Steve: /code");
		assertTrue(player.contains("/code <激活码> 使用激活码"));
		// A player without permissions sees the redeem entry but none of the admin commands.
		assertFalse(player.contains("/code create") || player.contains("/code output"));
	}
	
	@ParameterizedTest
	@ValueSource(booleans = {false,true})
	void create(boolean sql) throws Exception{
		start(sql);
		// The stored command gains a leading slash: "give %player% diamond" is saved as "/give
		// %player% diamond", with %player% kept for redemption.
		List<String> codes = create("code create 3 give %player% diamond", "/give %player% diamond", 3);
		for(String code : codes)
			assertTrue(code.matches("[a-zA-Z0-8]{8}"), code);
	}
	
	@Test
	void createRefusals() throws Exception{
		start(false);
		// Each bad input gets its own reply: no permission, a count that isn't a number, and a
		// missing command, which shows the usage.
		assertTrue(type("Steve: code create 1 say hi").contains("§c你没有权限使用该命令"));
		assertTrue(type("code create x say hi").contains("§c激活码条数只能为数字"));
		assertTrue(type("code create 1").contains("/code create"));
		// A count of 0 still yields one code, and a command already starting with / does not get a
		// second slash.
		create("code create 0 /say hi", "/say hi", 1);
	}
	
	@ParameterizedTest
	@ValueSource(booleans = {false,true})
	void output(boolean sql) throws Exception{
		start(sql);
		List<String> codes = create("code create 2 give %player% diamond", "/give %player% diamond", 2);
		// output writes gifts.txt with every code whose command matches; sets are compared, so
		// line order is not asserted.
		assertTrue(type("code output gifts give %player% diamond").contains("§a导出成功"));
		assertEquals(new HashSet<>(codes), new HashSet<>(exported("gifts")));
		// A command that has no codes gets its own message.
		assertTrue(type("code output none say nothing").contains("§a没有包含指定指令的激活码"));
		assertTrue(type("Steve: code output gifts say hi").contains("§c你没有权限使用该命令"));
	}
	
	@Test
	void listWithoutSql() throws Exception{
		start(false);
		// Without SQL the console is refused, and a player gets the permission message instead.
		assertTrue(type("code list").contains("§a没有使用数据库,无法使用该指令"));
		assertTrue(type("Steve: code list").contains("§c你没有权限执行该指令"));
	}
	
	@Test
	void listWithSql() throws Exception{
		start(true);
		assertTrue(type("code list").contains("§a无激活码的存在"));
		String code = create("code create 1 say hi", "/say hi", 1).get(0);
		// Each listed row is the code, four spaces, then its command.
		assertTrue(type("code list").contains(code + "    /say hi"));
	}
	
	@ParameterizedTest
	@ValueSource(booleans = {false,true})
	void remove(boolean sql) throws Exception{
		start(sql);
		create("code create 2 say a", "/say a", 2);
		create("code create 1 say b", "/say b", 1);
		assertTrue(type("Steve: code remove say a").contains("§c你没有权限使用该命令"));
		// Removal deletes every code of the given command and leaves the others: both /say a codes
		// go, the /say b code stays.
		assertTrue(type("code remove say a").contains("§a删除完成"));
		assertEquals(0, codes("/say a").size());
		assertEquals(1, codes("/say b").size());
	}
	
	@Test
	void reload() throws Exception{
		start(false);
		File config = new File(folder,"plugins/CommandCode/config.yml");
		String text = read(config.toPath());
		// Edits the file the plugin wrote: Length 8 becomes 12 and the whole String line becomes
		// "String: ab", so after code reload a new code is 12 characters of a and b.
		Files.write(config.toPath(), text.replace("Length: 8", "Length: 12").replaceAll("String: .*", "String: ab").getBytes(UTF_8));
		assertTrue(type("Steve: code reload").contains("§c你没有权限执行该指令"));
		assertTrue(type("code reload").contains("§a重载完成"));
		assertTrue(create("code create 1 say hi", "/say hi", 1).get(0).matches("[ab]{12}"));
	}
	
	@ParameterizedTest
	@ValueSource(booleans = {false,true})
	void redeem(boolean sql) throws Exception{
		// Runs with CodeEquals switched to true; the code to redeem is created and stored before
		// the big batch starts.
		start(sql, "CodeEquals: false", "CodeEquals: true");
		String code = create("code create 1 give %player% diamond", "/give %player% diamond", 1).get(0);
		Connection con = plugin.con;
		//在一大批激活码创建的中途使用激活码,再创建另一批
		int from = out.size(), n = sql ? 1000 : 20000;
		// Not awaited: console returns while this batch is still being created.
		server.console("code create " + n + " say a");
		String used = redeem("Steve", code);
		// The stored give command runs as the console with %player% replaced by Steve; the test
		// server only prints it.
		assertTrue(used.contains("[CONSOLE] 原版指令(替身服务器不能执行): give Steve diamond"), used);
		assertTrue(used.contains("[Steve] §a使用成功"));
		create("code create 1 say b", "/say b", 1);
		// Waits up to 400 × 50 ms, about 20 s, for the big batch's summary, then 500 ms more
		// before counting.
		for(int x = 0;x < 400 && !since(from).contains("一共有" + n + "条成功,0条失败");x++)
			Thread.sleep(50);
		Thread.sleep(500);
		// Both batches are complete and the redeemed code is gone, so nothing written alongside
		// the redeem was lost.
		assertEquals(n, codes("/say a").size());
		assertEquals(1, codes("/say b").size());
		assertEquals(0, codes("/give %player% diamond").size());
		//使用之后重新连接数据库,旧的连接已关闭
		assertTrue(!sql || con.isClosed());
		// Redeeming the same code again reports that it doesn't exist.
		assertTrue(redeem("Steve", code).contains("§a没有该激活码的存在"));
	}
	
	@Test
	void redeemRefusals() throws Exception{
		start(false);
		create("code create 1 say hi", "/say hi", 1);
		// A real code yields the verification prompt; the wrong key then clears it, yet the code
		// stays stored.
		type("Steve: code " + codes("/say hi").get(0));
		assertTrue(type("Steve: code code:XXXX").contains("验证码错误,激活码已清空,请重新输入"));
		assertEquals(1, codes("/say hi").size());
		// The console can't redeem codes.
		assertTrue(type("code abc").contains("§a该指令只能由玩家使用"));
		// Unknown codes still get a verification prompt, otherwise redeem would throw; the third
		// failed attempt kicks Alex, the first two don't.
		assertFalse(redeem("Alex", "wrong1").contains("被踢出服务器"));
		assertFalse(redeem("Alex", "wrong2").contains("被踢出服务器"));
		assertTrue(redeem("Alex", "wrong3").contains("[Alex] 被踢出服务器: §c激活码错误多次"));
	}
	
	@Test
	void redeemWithoutCheckKey() throws Exception{
		// With EnableEquals false there is no verification step, so the first line already runs
		// the command.
		start(false, "EnableEquals: true", "EnableEquals: false");
		String code = create("code create 1 give %player% diamond", "/give %player% diamond", 1).get(0);
		assertTrue(type("Steve: code " + code).contains("give Steve diamond"));
	}
	
	@Test
	void failedSqlConnectionFallsBackToFile() throws Exception{
		// A wrong database password makes the connection fail, after which the plugin behaves as
		// in file mode and refuses list.
		start(true, "password: commandcode", "password: wrong");
		assertTrue(out.toString("UTF-8").contains("数据库连接失败"));
		assertTrue(type("code list").contains("§a没有使用数据库,无法使用该指令"));
	}
	
}
