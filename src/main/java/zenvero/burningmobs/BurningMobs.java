/*
 * Plugin entry point that keeps the sunlight-burning settings as fields, loads them from the
 * config on enable and writes them back on disable. On enable it registers the command executor
 * and event listener, each given this instance, then schedules a repeating sync task that runs a
 * BurningMobsWatcher. The task id kept in taskID lets a later frequency change cancel that task
 * and schedule a new one. The getters and setters are the shared state that the commands, listener
 * and watcher read and change.
 */
package zenvero.burningmobs;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class BurningMobs extends JavaPlugin{
	
	private static final Logger log = Logger.getLogger("Minecraft");
	
	/**
	 * Scheduler task id: -2 means never scheduled, -1 means cancelled or failed to schedule, and
	 * zero or more is a live task that endTask can cancel.
	 */
	private int taskID = -2;
	
	// Properties
	private int updateFrequency = 1000; // In milliseconds
	/**
	 * These defaults only hold until loadProperties overwrites every field from the config.
	 */
	private boolean debugMode = false;
	private boolean burnZombie = true;
	private boolean burnSkeleton = true;
	private boolean burnSpider = true;
	private boolean burnCreeper = true;
	private boolean burnEnderman = true;
	private boolean burnPlayer = false;
	
	public boolean isBurnPlayer() {
		return burnPlayer;
	}

	public void setBurnPlayer(boolean burnPlayer) {
		this.burnPlayer = burnPlayer;
	}

	public boolean isBurnCreeper() {
		return burnCreeper;
	}

	public void setBurnCreeper(boolean burnCreeper) {
		this.burnCreeper = burnCreeper;
	}

	public boolean isBurnEnderman() {
		return burnEnderman;
	}

	public void setBurnEnderman(boolean burnEnderman) {
		this.burnEnderman = burnEnderman;
	}

	public boolean isBurnSkeleton() {
		return burnSkeleton;
	}

	public void setBurnSkeleton(boolean burnSkeleton) {
		this.burnSkeleton = burnSkeleton;
	}

	public boolean isBurnSpider() {
		return burnSpider;
	}

	public void setBurnSpider(boolean burnSpider) {
		this.burnSpider = burnSpider;
	}

	public boolean isBurnZombie() {
		return burnZombie;
	}

	public void setBurnZombie(boolean burnZombie) {
		this.burnZombie = burnZombie;
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public int getUpdateFrequency() {
		return updateFrequency;
	}

	public void setUpdateFrequency(int updateFrequency) {
		this.updateFrequency = updateFrequency;
	}
	
	protected void DEBUG(String msg)
	{
		// Messages are dropped unless debug mode is on, so callers can log freely on every watcher
		// run.
		if(debugMode)
		{
			log.info("[" + getDescription().getName() + "] DEBUG: " + msg);
		}
	}

	/** Called on plugin disable, halts the running task **/
	@Override
	public void onDisable() {
		// Cancel the task before saving so the watcher stops running against settings that are
		// being written out.
		endTask();
		saveProperties();
		log.info("[" + getDescription().getName() + "] v" + getDescription().getVersion() + " stopped successfully!");
	}

	/** Called when the plugin starts up, launches the task **/
	@Override
	public void onEnable() {
		// Must run before beginTask, which reads updateFrequency to set the task period.
		loadProperties();
		// Configure the command executor for the configuration commands
		getCommand("burnmobs").setExecutor(new BurningMobsCommands(this));
		// Setup the event handler
		getServer().getPluginManager().registerEvents(new BurningMobsListener(this), this);
		beginTask();
		// Bukkit's scheduler returns -1 when scheduling fails, so a negative id here means no
		// watcher is running.
		if(taskID >= 0)
		{
			log.info("[" + getDescription().getName() + "] v" + getDescription().getVersion() + " started successfully!");
		}
		else
		{
			log.severe("[" + getDescription().getName() + "] Failed to start burn task!");
			log.info("[" + getDescription().getName() + "] v" + getDescription().getVersion() + " started successfully!");
		}
	}
	
	/** Loads the project properties from config file **/
	protected void loadProperties()
	{
		// Makes default values be copied into the config so that saving writes every key.
		getConfig().options().copyDefaults(true);
		updateFrequency = this.getConfig().getInt("updatefrequency");
		debugMode = this.getConfig().getBoolean("debugmode");
		burnZombie = this.getConfig().getBoolean("burnzombie");
		burnSkeleton = this.getConfig().getBoolean("burnskeleton");
		burnCreeper = this.getConfig().getBoolean("burncreeper");
		burnSpider = this.getConfig().getBoolean("burnspider");
		burnEnderman = this.getConfig().getBoolean("burnenderman");
		burnPlayer = this.getConfig().getBoolean("burnplayer");
	}
	
	/** Saves the current properties to the config file **/
	protected void saveProperties()
	{
		getConfig().set("updatefrequency", updateFrequency);
		getConfig().set("debugmode", debugMode);
		getConfig().set("burnzombie", burnZombie);
		getConfig().set("burnskeleton", burnSkeleton);
		getConfig().set("burncreeper", burnCreeper);
		getConfig().set("burnspider", burnSpider);
		getConfig().set("burnenderman", burnEnderman);
		getConfig().set("burnplayer", burnPlayer);
		// Persists to disk; the set calls above only change the config held in memory.
		this.saveConfig();
	}
	
	/** Called when the task frequency is changed, schedules a new task **/
	protected void frequencyChanged()
	{
		// Cancel before rescheduling, otherwise the old and new tasks would both keep running.
		this.endTask();
		this.beginTask();
	}
	
	/** Ends the BurningMobsWatcher task **/
	private void endTask()
	{
		// A negative id means there is nothing to cancel, so repeated calls do nothing.
		if(taskID >= 0)
		{
			getServer().getScheduler().cancelTask(taskID);
			taskID = -1;
		}
	}
	
	/** Starts the BurningMobsWatcher task **/
	private void beginTask()
	{
		// Converts milliseconds to server ticks at 20 per second, used for both the first delay
		// and the period, for example 1000 ms becomes 1000*20/1000 = 20 ticks, and 500 ms becomes
		// 10. Integer division gives 0 for any value under 50 ms.
		taskID = getServer().getScheduler().scheduleSyncRepeatingTask
				(this, new BurningMobsWatcher(this), updateFrequency*20/1000, updateFrequency*20/1000);
	}

}
