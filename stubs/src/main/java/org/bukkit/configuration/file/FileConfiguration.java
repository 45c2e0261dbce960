//替身: 不是真正的Bukkit, 只有插件调用的部分, 只有一层的键
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class FileConfiguration{
	
	protected final LinkedHashMap<String,Object> values = new LinkedHashMap<>();
	
	public boolean contains(String path){
		// Paths are literal keys here, while Bukkit splits dotted paths into nested sections.
		return values.containsKey(path);
	}
	
	public String getString(String path){
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}
	
	public int getInt(String path){
		Object value = values.get(path);
		return value instanceof Number ? ((Number)value).intValue() : 0;
	}
	
	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(values.get(path));
	}
	
	//null删除该键
	public void set(String path,Object value){
		if(value == null)
			values.remove(path);
		else
			values.put(path, value);
	}
	
	//返回副本,可以边遍历边删除
	public Set<String> getKeys(boolean deep){
		return new LinkedHashSet<>(values.keySet());
	}
	
	public abstract void save(File file) throws IOException;
	
}
