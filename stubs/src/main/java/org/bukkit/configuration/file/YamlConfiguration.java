//替身: 不是真正的Bukkit, YAML由SnakeYAML读写
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration{
	
	//文件不存在或为空时是空的配置,大小不限,以便读回上万条激活码
	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration config = new YamlConfiguration();
		if(!file.exists())
			return config;
		LoaderOptions options = new LoaderOptions();
		options.setCodePointLimit(Integer.MAX_VALUE);
		try(Reader in = new InputStreamReader(new FileInputStream(file),StandardCharsets.UTF_8)){
			// Malformed YAML throws here; Bukkit logs it and returns an empty configuration.
			Map<?,?> map = new Yaml(options).load(in);
			if(map != null)
				for(Map.Entry<?,?> entry : map.entrySet())
					config.values.put(String.valueOf(entry.getKey()), entry.getValue());
		}catch(IOException e){
			e.printStackTrace();
		}
		return config;
	}
	
	public void save(File file) throws IOException{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = new OutputStreamWriter(new FileOutputStream(file),StandardCharsets.UTF_8)){
			new Yaml(options).dump(values, out);
		}
	}
	
}
