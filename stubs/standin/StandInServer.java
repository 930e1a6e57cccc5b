/*
 * Stand-in for a Minecraft server, not a real one: it enables the plug-in that plugin.yml names,
 * with a stand-in Vault economy and TitleSender, and plays a world from console lines (see the
 * README). Players, mobs, signs, fireballs and balances live in memory; what a server would show
 * is printed, one line each.
 */
package standin;

import it.cronos18.TitleSender;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;
import org.yaml.snakeyaml.Yaml;

/**
 * Plays a one-thread server. Each console line becomes a join, a command or an event. callEvent
 * hands events to the listeners the plug-in registered through registerEvents. Players, signs,
 * fireballs and balances stay in this object's maps, and the world's effects are printed.
 */
public class StandInServer implements Server, PluginManager, ServicesManager, ConsoleCommandSender {
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final Map<String, Human> players = new HashMap<String, Human>();
	private final Map<String, Place> worlds = new HashMap<String, Place>();
	private final Map<String, String[]> signs = new HashMap<String, String[]>();
	private final List<Ball> fireballs = new ArrayList<Ball>();
	private final Map<String, Double> balances = new HashMap<String, Double>();
	private JavaPlugin plugin;
	private Map<String, Map<String, Object>> commands;

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		new StandInServer().run(new BufferedReader(new InputStreamReader(System.in, "UTF-8")));
	}

	/** Enables the plug-in, plays the console lines until stop or their end, then disables it. */
	public void run(BufferedReader console) throws Exception {
		start();
		for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
			if (!line.trim().isEmpty()) {
				try {
					play(line.trim().split(" +"));
				} catch (RuntimeException e) {
					System.out.println("error: " + e);
				}
			}
		}
		plugin.onDisable();
	}

	@SuppressWarnings("unchecked")
	private void start() throws Exception {
		Bukkit.setServer(this);
		HandlerList.LISTENERS.clear();
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers()) {
			root.removeHandler(handler);
		}
		root.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLoggerName() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		plugins.put("Vault", new JavaPlugin() {
		});
		plugins.put("TitleSender", new TitleSender());
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init((String) description.get("name"));
		plugins.put((String) description.get("name"), plugin);
		plugin.onEnable();
		System.out.println("Started: type console lines, stop to end");
	}

	private void play(String[] w) {
		switch (w[0]) {
		case "join":
			players.put(w[1], new Human(w[1], new Location(world("world"), 0, 64, 0, 0, 0), w.length > 2 && w[2].equals("op")));
			break;
		case "perm":
			player(w[1]).permissions.add(w[2]);
			break;
		case "hold":
			player(w[1]).item = new ItemStack(Material.valueOf(w[2].toUpperCase()));
			break;
		case "item":
			List<String> lore = player(w[1]).item.getItemMeta().getLore();
			System.out.println(w[1] + " holds " + player(w[1]).item.getType() + " " + (lore == null ? "[]" : lore));
			break;
		case "goto":
			Location at = player(w[1]).location;
			player(w[1]).location = new Location(world(w[2]), at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch());
			break;
		case "money":
			if (w.length > 2) {
				balances.put(w[1], Double.parseDouble(w[2]));
			} else {
				System.out.println(w[1] + " has " + balance(w[1]));
			}
			break;
		case "as":
			command(player(w[1]), Arrays.copyOfRange(w, 2, w.length));
			break;
		case "sign":
			String key = blockKey(player(w[1]), w);
			String[] written = Arrays.copyOf(String.join(" ", Arrays.copyOfRange(w, 5, w.length)).split("\\|", -1), 4);
			for (int i = 0; i < 4; i++) {
				written[i] = written[i] == null ? "" : written[i];
			}
			if (!signs.containsKey(key)) {
				signs.put(key, new String[] { "", "", "", "" });
			}
			SignChangeEvent change = new SignChangeEvent(new SignBlock(key), player(w[1]), written);
			callEvent(change);
			if (change.isCancelled()) {
				System.out.println("sign at " + key + " cancelled");
			} else {
				signs.put(key, written);
				System.out.println("sign at " + key + ": " + String.join("|", written));
			}
			break;
		case "click":
			String clicked = blockKey(player(w[1]), w);
			callEvent(new PlayerInteractEvent(player(w[1]), Action.RIGHT_CLICK_BLOCK, signs.containsKey(clicked) ? new SignBlock(clicked) : null));
			break;
		case "swing":
			callEvent(new PlayerInteractEvent(player(w[1]), Action.LEFT_CLICK_AIR, null));
			break;
		case "hit":
			Human attacker = player(w[1]);
			Location from = attacker.location;
			Entity target = players.containsKey(w[2]) ? players.get(w[2])
					: new Body(w[2], from.toVector().add(from.getDirection().multiply(2)).toLocation(from.getWorld(), 0, 0));
			EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(attacker, target, Double.parseDouble(w[3]));
			callEvent(hit);
			System.out.println(w[2] + " takes " + hit.getDamage() + " damage");
			break;
		case "land":
			for (Ball ball : new ArrayList<Ball>(fireballs)) {
				fireballs.remove(ball);
				callEvent(new ProjectileHitEvent(ball));
			}
			break;
		default:
			command(this, w);
		}
	}

	private void command(CommandSender sender, String[] words) {
		// Bukkit first checks the permission that plugin.yml gives a command and replaces
		// <command> in the usage text with the label. This calls onCommand for any sender, prints
		// the usage as written and looks up no aliases.
		if (commands.containsKey(words[0])) {
			// As a server does, a command that returns false is answered with its usage text.
			if (!plugin.onCommand(sender, new Command() {
			}, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(String.valueOf(commands.get(words[0]).get("usage")));
			}
		} else {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		}
	}

	private Human player(String name) {
		if (!players.containsKey(name)) {
			throw new IllegalArgumentException(name + " has not joined");
		}
		return players.get(name);
	}

	private Place world(String name) {
		if (!worlds.containsKey(name)) {
			worlds.put(name, new Place(name));
		}
		return worlds.get(name);
	}

	/** The sign's key: the player's world and the X Y Z of the console line. */
	private static String blockKey(Human player, String[] w) {
		return player.getWorld().getName() + " " + Integer.parseInt(w[2]) + " " + Integer.parseInt(w[3]) + " " + Integer.parseInt(w[4]);
	}

	private static String where(Location location) {
		return location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ();
	}

	private double balance(String name) {
		return balances.containsKey(name) ? balances.get(name) : 0;
	}

	/** Calls the handlers of the registered listeners that take the event, by priority. */
	public void callEvent(final Event event) {
		List<Object[]> handlers = new ArrayList<Object[]>();
		for (Listener listener : HandlerList.LISTENERS) {
			for (Method method : listener.getClass().getMethods()) {
				EventHandler handler = method.getAnnotation(EventHandler.class);
				// Unlike Bukkit, only public handler methods are found here, and a handler marked
				// ignoreCancelled still gets a cancelled event.
				if (handler != null && method.getParameterTypes()[0].isInstance(event)) {
					handlers.add(new Object[] { handler.priority(), listener, method });
				}
			}
		}
		handlers.sort(Comparator.comparing(handler -> (Comparable) handler[0]));
		for (Object[] handler : handlers) {
			try {
				((Method) handler[2]).invoke(handler[1], event);
			} catch (InvocationTargetException | IllegalAccessException e) {
				System.out.println("error in a handler of " + event.getClass().getSimpleName() + ": " + (e.getCause() == null ? e : e.getCause()));
			}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin owner) {
		// The owning plug-in is ignored, so listeners are not tied to it as they are in Bukkit.
		HandlerList.LISTENERS.add(listener);
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	@Override
	public boolean isPluginEnabled(String name) {
		// Being in the map counts as enabled here, where Bukkit asks whether the plug-in is
		// actually enabled.
		return plugins.containsKey(name);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		// Each call builds a new Bank over the shared balances, where Bukkit returns the one
		// provider that was registered.
		return service == Economy.class && plugins.containsKey("Vault") ? new RegisteredServiceProvider<T>((T) new Bank()) : null;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public ServicesManager getServicesManager() {
		return this;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[console] " + message);
	}

	/** Vault's economy: the balances of the money console line. */
	private class Bank implements Economy {
		@Override
		public boolean has(OfflinePlayer player, double amount) {
			return balance(player.getName()) >= amount;
		}

		@Override
		public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
			if (amount < 0) {
				return new EconomyResponse(false, "Cannot withdraw negative funds");
			}
			if (!has(player, amount)) {
				return new EconomyResponse(false, "Insufficient funds");
			}
			balances.put(player.getName(), balance(player.getName()) - amount);
			return new EconomyResponse(true, null);
		}
	}

	private class Place implements World {
		private final String name;

		Place(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public LightningStrike strikeLightning(Location location) {
			System.out.println("lightning at " + where(location));
			return new Bolt(location);
		}

		@Override
		public <T extends Entity> T spawn(Location location, Class<T> clazz) {
			// Bukkit spawns any entity class; this stub spawns only fireballs and throws for
			// anything else.
			if (clazz != Fireball.class) {
				throw new IllegalArgumentException("The stand-in spawns no " + clazz.getSimpleName());
			}
			Ball ball = new Ball(location);
			fireballs.add(ball);
			System.out.println("fireball launched at " + where(location));
			return clazz.cast(ball);
		}

		@Override
		public boolean createExplosion(Location location, float power) {
			System.out.println("explosion at " + where(location) + " power " + power);
			return true;
		}
	}

	/** Something in a world, at a place. */
	private abstract static class Thing implements Entity {
		Location location;

		Thing(Location location) {
			this.location = location;
		}

		@Override
		public World getWorld() {
			return location.getWorld();
		}

		@Override
		public Location getLocation() {
			return location;
		}
	}

	private static class Bolt extends Thing implements LightningStrike {
		Bolt(Location location) {
			super(location);
		}
	}

	private static class Ball extends Thing implements Fireball {
		private ProjectileSource shooter;

		Ball(Location location) {
			super(location);
		}

		@Override
		public ProjectileSource getShooter() {
			return shooter;
		}

		@Override
		public void setShooter(ProjectileSource source) {
			shooter = source;
		}
	}

	/** A mob, named by its kind. */
	private static class Body extends Thing implements LivingEntity {
		final String name;

		Body(String name, Location location) {
			super(location);
			this.name = name;
		}

		@Override
		public Location getEyeLocation() {
			// Every body gets a player's eye height, 1.62 above its feet, where Bukkit's height
			// depends on the kind of entity.
			return new Location(getWorld(), location.getX(), location.getY() + 1.62, location.getZ(), location.getYaw(), location.getPitch());
		}

		@Override
		public boolean addPotionEffect(PotionEffect effect) {
			System.out.println(name + " gets " + effect.getType().getName() + " amplifier " + effect.getAmplifier() + " for " + effect.getDuration() + " ticks");
			return true;
		}
	}

	private static class Human extends Body implements Player {
		final boolean op;
		final Set<String> permissions = new HashSet<String>();
		ItemStack item = new ItemStack(Material.AIR);

		Human(String name, Location location, boolean op) {
			super(name, location);
			this.op = op;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean isOp() {
			return op;
		}

		@Override
		public boolean hasPermission(String node) {
			// Permission defaults from plugin.yml are not consulted: a non-op lacks a node until a
			// perm line adds it, even where Bukkit would grant it by default.
			return op || permissions.contains(node);
		}

		@Override
		public void sendMessage(String message) {
			if (message == null) {
				throw new NullPointerException("a server sends no null message");
			}
			System.out.println("[" + name + "] " + message);
		}

		@Override
		public ItemStack getItemInHand() {
			return item;
		}

		@Override
		public void setItemInHand(ItemStack item) {
			this.item = item == null ? new ItemStack(Material.AIR) : item;
		}

		@Override
		public void updateInventory() {
		}
	}

	/** A sign's block: its state is a snapshot of the lines. */
	private class SignBlock implements Block {
		private final String key;

		SignBlock(String key) {
			this.key = key;
		}

		@Override
		public BlockState getState() {
			final String[] lines = signs.get(key).clone();
			return new Sign() {
				@Override
				public String getLine(int index) {
					return lines[index];
				}

				@Override
				public void setLine(int index, String line) {
					lines[index] = line;
				}
			};
		}
	}
}
