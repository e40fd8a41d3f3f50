/** Stand-in for Bukkit's FileConfiguration: settings in a YAML file over the plugin's defaults; options() is the configuration itself **/
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final Map<String, Object> defaults;
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final File file;
	private boolean copyDefaults;

	public FileConfiguration(InputStream defaults, File file) throws IOException
	{
		this.defaults = new Yaml().load(defaults);
		this.file = file;
		if(file.exists())
		{
			try(Reader in = new FileReader(file))
			{
				values.putAll(new Yaml().<Map<String, Object>>load(in));
			}
		}
	}

	/** Writes the values set or read, and the defaults too if copyDefaults is on **/
	public void save() throws IOException
	{
		Map<String, Object> saved = new LinkedHashMap<String, Object>();
		if(copyDefaults)
		{
			saved.putAll(defaults);
		}
		saved.putAll(values);
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = new FileWriter(file))
		{
			new Yaml(options).dump(saved, out);
		}
	}

	public FileConfiguration options()
	{
		return this;
	}

	public FileConfiguration copyDefaults(boolean value)
	{
		copyDefaults = value;
		return this;
	}

	private Object get(String path)
	{
		// A path is looked up as one whole key; Bukkit reads dots in a path as nested sections,
		// which this stub does not.
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public int getInt(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(get(path));
	}

	public void set(String path, Object value)
	{
		values.put(path, value);
	}
}
