//替身: 不是真正的Bukkit, 只有插件调用的部分
package org.bukkit.scheduler;

import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler{
	
	private final Timer timer = new Timer(true);
	private int tasks = 0;
	
	//每秒20tick,与指令用同一把锁,如同在主线程上运行
	public int scheduleSyncRepeatingTask(Plugin plugin,final Runnable task,long delay,long period){
		timer.scheduleAtFixedRate(new TimerTask(){
			public void run(){
				synchronized(Bukkit.class){
					task.run();
				}
			}
		}, delay * 50, period * 50);
		return ++tasks;
	}
	
}
