package norvirex.uk.daduncs.module;

import norvirex.uk.daduncs.auth.VexlAuth;
import norvirex.uk.daduncs.event.events.ButtonListener;
import norvirex.uk.daduncs.module.modules.cart.AutoCart;
import norvirex.uk.daduncs.module.modules.cart.CrossbowCart;
import norvirex.uk.daduncs.module.modules.cart.InvCart;
import norvirex.uk.daduncs.module.modules.client.ClickGUI;
import norvirex.uk.daduncs.module.modules.client.Configs;
import norvirex.uk.daduncs.module.modules.client.Friends;
import norvirex.uk.daduncs.module.modules.crystal.AnchorMacro;
import norvirex.uk.daduncs.module.modules.crystal.AutoCrystal;
import norvirex.uk.daduncs.module.modules.crystal.AutoDoubleHand;
import norvirex.uk.daduncs.module.modules.crystal.AutoInventoryTotem;
import norvirex.uk.daduncs.module.modules.crystal.DoubleAnchor;
import norvirex.uk.daduncs.module.modules.crystal.DtapSetup;
import norvirex.uk.daduncs.module.modules.crystal.HitManager;
import norvirex.uk.daduncs.module.modules.crystal.HoverTotem;
import norvirex.uk.daduncs.module.modules.crystal.UtilitySwapper;
import norvirex.uk.daduncs.module.modules.mace.AutoMaceV1;
import norvirex.uk.daduncs.module.modules.mace.Grappler;
import norvirex.uk.daduncs.module.modules.mace.MaceSwap;
import norvirex.uk.daduncs.module.modules.misc.AntiMiss;
import norvirex.uk.daduncs.module.modules.misc.AutoPearlPull;
import norvirex.uk.daduncs.module.modules.misc.AutoReconnect;
import norvirex.uk.daduncs.module.modules.misc.AutoXP;
import norvirex.uk.daduncs.module.modules.misc.CrystalOptimizer;
import norvirex.uk.daduncs.module.modules.misc.ElytraSwap;
import norvirex.uk.daduncs.module.modules.misc.FastPlace;
import norvirex.uk.daduncs.module.modules.misc.FireworkMacro;
import norvirex.uk.daduncs.module.modules.misc.Fly;
import norvirex.uk.daduncs.module.modules.misc.KeyPearl;
import norvirex.uk.daduncs.module.modules.misc.NameHider;
import norvirex.uk.daduncs.module.modules.misc.NoBreakDelay;
import norvirex.uk.daduncs.module.modules.misc.NoDamage;
import norvirex.uk.daduncs.module.modules.misc.NoJumpDelay;
import norvirex.uk.daduncs.module.modules.misc.PackSpoof;
import norvirex.uk.daduncs.module.modules.misc.PingSpoof;
import norvirex.uk.daduncs.module.modules.misc.Prevent;
import norvirex.uk.daduncs.module.modules.misc.SelfFlag;
import norvirex.uk.daduncs.module.modules.render.CustomSky;
import norvirex.uk.daduncs.module.modules.render.EffectsHud;
import norvirex.uk.daduncs.module.modules.render.Esp;
import norvirex.uk.daduncs.module.modules.render.Freecam;
import norvirex.uk.daduncs.module.modules.render.HandShaders;
import norvirex.uk.daduncs.module.modules.render.HotkeysHud;
import norvirex.uk.daduncs.module.modules.render.InventoryHud;
import norvirex.uk.daduncs.module.modules.render.ModuleHud;
import norvirex.uk.daduncs.module.modules.render.MusicHud;
import norvirex.uk.daduncs.module.modules.render.NoBounce;
import norvirex.uk.daduncs.module.modules.render.PlayerESP;
import norvirex.uk.daduncs.module.modules.render.StorageEsp;
import norvirex.uk.daduncs.module.modules.render.TargetHud;
import norvirex.uk.daduncs.module.modules.render.Watermark;
import norvirex.uk.daduncs.module.modules.render.WorldLyrics;
import norvirex.uk.daduncs.module.modules.spear.SpearLunge;
import norvirex.uk.daduncs.module.modules.sword.AimAssist;
import norvirex.uk.daduncs.module.modules.sword.AutoJumpReset;
import norvirex.uk.daduncs.module.modules.sword.AutoWTap;
import norvirex.uk.daduncs.module.modules.sword.Sprint;
import norvirex.uk.daduncs.module.modules.sword.TriggerBot;
import norvirex.uk.daduncs.module.setting.Setting;
import norvirex.uk.daduncs.module.setting.bind;
import norvirex.uk.daduncs.utils.EncryptedString;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_442;

import org.lwjgl.glfw.GLFW;

public final class ModuleManager implements ButtonListener {
   
public void addModules() {
		add(new ClickGUI());
		add(new Friends());
		add(new Configs());
		add(new AnchorMacro());
		add(new AutoCrystal());
		add(new AutoDoubleHand());
		add(new AutoInventoryTotem());
		add(new DoubleAnchor());
		add(new DtapSetup());
		add(new HoverTotem());
		add(new UtilitySwapper());
		add(new HitManager());
		add(new AutoPearlPull());
		add(new AutoXP());
		add(new CrystalOptimizer());
		add(new ElytraSwap());
		add(new FastPlace());
		add(new FireworkMacro());
		add(new KeyPearl());
		add(new NoBreakDelay());
		add(new NoJumpDelay());
		add(new AntiMiss());
		add(new PackSpoof());
		add(new PingSpoof());
		add(new Prevent());
		add(new SelfFlag());
		add(new NameHider());
		add(new Fly());
		add(new NoDamage());
		add(new AutoReconnect());
		add(new Freecam());
		add(new ModuleHud());
        add(new EffectsHud());
        add(new HotkeysHud());
        add(new InventoryHud());
		add(new NoBounce());
		add(new PlayerESP());
		add(new Esp());
		add(new HandShaders());
		add(new CustomSky());
		add(new StorageEsp());
		add(new TargetHud());
		add(new Watermark());
		add(new MusicHud());
		add(new WorldLyrics());
		add(new AutoMaceV1());
		add(new MaceSwap());
		add(new Grappler());
		add(new AutoCart());
		add(new CrossbowCart());
        add(new InvCart());
		add(new SpearLunge());
		add(new AimAssist());
		add(new AutoJumpReset());
		add(new AutoWTap());
		add(new Sprint());
		add(new TriggerBot());
	}
	
	
	
	private final List<Module> modules = new ArrayList<>();
	
	public ModuleManager() {		
		addModules();
		addKeybinds();
	}
	
	
	public List<Module> getEnabledModules() {
		return modules.stream().filter(Module::isEnabled).toList();
	}
	
	public List<Module> getModules() {
		return modules;
	}

	public void addKeybinds(){
		norvirex.uk.daduncs.System.INSTANCE.getEventManager().add(ButtonListener.class, this);

		// modules
		for (final Module module: modules){
			module.addSetting(new bind(EncryptedString.of("Keybind"), module.getKey(), true).setDescription(EncryptedString.of("Key to enabled the module")));
		}
	}

	public List<Module> getModulesInCategory(Category category) {
		return modules.stream().filter(m -> m.getCategory() == category).toList();
	}
	
	@SuppressWarnings("unchecked")
	public <T extends Module> T getModule(Class<T> moduleClass) {
		return (T) modules.stream().filter(moduleClass::isInstance).findFirst().orElse(null);
	}
	
	public void add(Module module) {
		modules.add(module);
	}

	@Override
	public void onButtonPress(ButtonListener.ButtonEvent event) {
		if ((event.button >= 179 && event.button <= 183) || event.button == -1) return;
		class_310 mc = class_310.method_1551();
		if (mc == null || mc.field_1687 == null || mc.field_1724 == null || mc.field_1755 instanceof class_442) return;
		if (!VexlAuth.getInstance().isLoggedIn()) return;


		modules.forEach(module -> {
			if(module.getKey() != event.button) return;
			if (hold(module)) {
				module.setEnabled(event.action != GLFW.GLFW_RELEASE);
			} else if (event.action == GLFW.GLFW_PRESS) module.toggle();
		});
	}

	private static boolean hold(Module module) {
		for (Setting<?> setting : module.getSettings()) {
			if (setting instanceof bind value && value.isModuleKey())
				return value.isHold();
		}
		return false;
	}

}
