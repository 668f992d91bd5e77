package mcjty.lib.fabric;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import mcjty.lib.fabric.client.event.ClientTickEvent;
import mcjty.lib.fabric.client.event.RenderLevelStageEvent;
import mcjty.lib.fabric.client.event.RenderTooltipEvent;
import mcjty.lib.fabric.client.event.ScreenEvent;
import mcjty.lib.fabric.client.event.TooltipGatherBridge;
import mcjty.lib.fabric.client.model.CustomModelLoadingPlugin;
import mcjty.lib.fabric.event.entity.player.ItemTooltipEvent;
import mcjty.lib.fabric.eventbus.Buses;
import mcjty.lib.fabric.eventbus.Event;
import mcjty.lib.fabric.eventbus.EventBus;
import mcjty.lib.fabric.network.PayloadSplitter;
import mcjty.lib.network.Networking;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Client-side port verification.
 *
 * <p>Gated by {@code -Dmcjtylib.verifyPort=true}, so it costs nothing in a
 * normal session.
 */
@Environment(EnvType.CLIENT)
public final class ClientPortVerification {

    private static final Logger LOGGER = LogManager.getLogger();
    private static final String PROPERTY = "mcjtylib.verifyPort";
    private static final String AUTO_JOIN_PROPERTY = "mcjtylib.autoJoin";
    private static final Class<? extends Event>[] SELF_FIRING = selfFiring();
    private static final Class<? extends Event>[] MUST_HAVE_LISTENER = mustHaveListener();

    private ClientPortVerification() {}

    /**
     * Boolean.getBoolean is true only when the system property exists and equals "true", ignoring
     * case. Absent, empty or any other value leaves everything below off.
     */
    public static boolean enabled() {
        return Boolean.getBoolean(PROPERTY);
    }

    /**
     * Call this once. Each call registers another tick handler, and every grace counter below
     * would then advance more than once per tick.
     */
    public static void register() {
        if (!enabled()) {
            return;
        }
        ClientTickEvents.END_CLIENT_TICK.register(ClientPortVerification::tick);
    }

    // The startup checks wait until the loading overlay is gone and the model
    // bake has reported; after that every tick drives the later phases.
    private static void tick(net.minecraft.class_310 minecraft) {
        // Until the model bake has reported, this returns before the later phases too, so joining,
        // the in-world pass and quitting all wait on it.
        if (!done && minecraft.method_18506() == null) {
            if (!CustomModelLoadingPlugin.hasVerified()) {
                return;
            }
            // Set before run(), so the startup pass happens at most once, even if run() throws.
            done = true;
            run();
        }
        // Deliberately not an else: the tick that runs the startup pass also drives the later
        // phases.
        if (done) {
            autoJoin(minecraft);
            tickInWorld(minecraft);
            tickQuit(minecraft);
        }
    }

    // Set once the startup checks have run.
    private static boolean done = false;

    // Headless runs: quit once the checks have been reported. Gated on
    // PortVerifyHalt.enabled(), so a normal session never closes by itself.
    private static final int QUIT_GRACE_TICKS = 20;
    private static boolean quitPending = false;
    private static int quitGraceTicks = 0;

    // For runs that need to get into a level: connect to the server named by
    // the auto-join property. Gated on the property, so a normal session never
    // auto-connects.
    private static final int JOIN_GRACE_TICKS = 20;
    private static boolean joinAttempted = false;
    private static int joinGraceTicks = 0;

    private static void autoJoin(net.minecraft.class_310 minecraft) {
        if (joinAttempted) {
            return;
        }
        String target = System.getProperty(AUTO_JOIN_PROPERTY);
        // A missing or blank property latches joinAttempted without connecting, so the property is
        // read only once per session.
        if (target == null || target.isBlank()) {
            joinAttempted = true;
            return;
        }
        // Neither a loaded level nor the connect screen counts toward the grace period, and
        // neither consumes the single attempt.
        if (minecraft.field_1687 != null || minecraft.field_1755 instanceof net.minecraft.class_412) {
            return;
        }
        // The counter is never reset, so the 20 ticks need not be consecutive.
        if (joinGraceTicks < JOIN_GRACE_TICKS) {
            joinGraceTicks++;
            return;
        }
        // Latched before connecting, so a failed connection is never retried.
        joinAttempted = true;
        LOGGER.info("[port-verify/client] screen at join time: {}", minecraft.field_1755 == null
                ? "none" : minecraft.field_1755.getClass().getName());
        LOGGER.info("[port-verify/client] -D{}={} - connecting", AUTO_JOIN_PROPERTY, target);
        net.minecraft.class_639 address = net.minecraft.class_639.method_2950(target);
        net.minecraft.class_642 data = new net.minecraft.class_642(
                "port-verify", target, net.minecraft.class_642.class_8678.field_45611);
        // The current screen is the parent the connect screen returns to.
        net.minecraft.class_412.method_36877(minecraft.field_1755, minecraft, address, data, false, null);
    }

    // Ticks spent in a world before the in-world pass runs; the payload probe
    // must be answered within this window too.
    private static final int IN_WORLD_GRACE_TICKS = 60;

    // -1 until the first tick in a world; the payload probe is sent at 0.
    private static int inWorldTicks = -1;
    /**
     * None of this state is ever reset. Leaving and rejoining a world does not rerun the in-world
     * pass or the probe.
     */
    private static boolean inWorldDone = false;

    // Stages the chain's renderers filter on; each must have been posted once
    // a world is on screen.
    private static final RenderLevelStageEvent.Stage[] REQUIRED_STAGES = {
            RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS,
            RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS,
    };

    private static void tickInWorld(net.minecraft.class_310 minecraft) {
        if (inWorldDone || minecraft.field_1687 == null || minecraft.field_1724 == null) {
            return;
        }
        if (minecraft.field_1755 != null) {
            // Ticks only count while no screen is open.
            return;
        }
        // inWorldTicks starts at -1. The first eligible tick only raises it to 0, and the probe
        // goes out on the second. The pass runs on the 62nd eligible tick, 60 ticks after the
        // probe. A screen or a missing player pauses the count without resetting it.
        if (inWorldTicks < IN_WORLD_GRACE_TICKS) {
            if (inWorldTicks == 0 && PayloadSplitter.probeAvailable()) {
                Networking.sendToServer(new PayloadSplitter.Probe(SPLIT_PROBE));
            }
            inWorldTicks++;
            return;
        }
        inWorldDone = true;

        EventBus game = (EventBus) Buses.GAME;
        List<String> problems = new ArrayList<>();
        // One per REQUIRED_STAGES entry, plus the five checks below.
        int checks = REQUIRED_STAGES.length + 5;

        for (RenderLevelStageEvent.Stage stage : REQUIRED_STAGES) {
            if (McJtyLibFabricClient.stagePostCount(stage) == 0) {
                problems.add("render stage " + stage + " was NEVER POSTED after " + IN_WORLD_GRACE_TICKS
                        + " ticks in a world, although the world was on screen. Its bridge to Fabric's equivalent is missing or wrong. A renderer filtering on this stage is attached, correct, reached every frame and returns immediately - which is invisible from both ends (catalog B15). AFTER_TRANSLUCENT_BLOCKS in particular is XNet's cable/connector overlay and RFToolsBase's block highlight.");
            }
        }

        // The payload check comes after the grace period because the server's answer may arrive at
        // any point within it.
        checkJeiIntegration(problems);

        checkPayloadSplit(problems);

        checkTooltipStackReachesBridge(minecraft, problems);

        // The assertion counts returned by both lighting checks are only logged. They do not add
        // to checks.
        int lightingAssertions = mcjty.lib.fabric.client.model.DynamicQuadLightingCheck
                .run(minecraft.field_1687, minecraft.field_1724.method_24515().method_10086(64), problems);
        LOGGER.info("[port-verify/client] dynamic-model quad lighting: {} assertion(s)", lightingAssertions);
        int objAssertions = mcjty.lib.fabric.client.model.obj.ObjLightingCheck.run(
                minecraft.field_1687, minecraft.field_1724.method_24515().method_10086(64), problems);
        LOGGER.info("[port-verify/client] OBJ quad lighting: {} assertion(s)", objAssertions);

        LOGGER.info("[port-verify/client] in-world pass: {} check(s), {} problem(s) "
                        + "(RenderLevelStageEvent posted {} time(s); WorldRenderEvents fired {} time(s), of which {} had a null matrixStack)",
                checks, problems.size(), game.postCount(RenderLevelStageEvent.class),
                McJtyLibFabricClient.worldRenderInvocations(), McJtyLibFabricClient.worldRenderNullMatrix());
        for (String problem : problems) {
            LOGGER.error("[port-verify/client] PROBLEM: {}", problem);
        }
        if (problems.isEmpty()) {
            LOGGER.info("[port-verify/client] in-world OK");
        }

        // Recorded under its own key, separate from the startup pass, and before quitIfUnattended,
        // so the verdict written later includes it.
        PortVerifyHalt.record("mcjtylib:in-world", checks, problems);

        // Only the in-world pass asks to quit. A run that never reaches a world does not close
        // itself here.
        quitIfUnattended(minecraft);
    }

    private static void quitIfUnattended(net.minecraft.class_310 minecraft) {
        if (!PortVerifyHalt.enabled()) {
            return;
        }
        // Deferred, not closed: see tickQuit below.
        quitPending = true;
    }

    // Waits a grace period, then writes the verdict and closes the game.
    private static void tickQuit(net.minecraft.class_310 minecraft) {
        if (!quitPending) {
            return;
        }
        // tickQuit runs after tickInWorld in the same tick, so the first increment happens on the
        // tick of the pass, and the game closes 20 ticks later.
        if (quitGraceTicks < QUIT_GRACE_TICKS) {
            quitGraceTicks++;
            return;
        }
        // Cleared before the verdict is written, so writeVerdict is called once.
        quitPending = false;
        PortVerifyHalt.writeVerdict();
        LOGGER.info("[port-verify/client] unattended run: quitting");
        minecraft.method_1592();
    }

    private static void run() {
        EventBus game = (EventBus) Buses.GAME;
        List<String> problems = new ArrayList<>();
        int checks = 0;

        // Each array entry and each single check below adds one to checks, whether or not it finds
        // a problem.
        for (Class<? extends Event> type : SELF_FIRING) {
            checks++;
            if (game.postCount(type) == 0L) {
                problems.add(type.getSimpleName()
                        + " was NEVER POSTED, and it fires on its own - so its bridge to Fabric's equivalent event is missing or wrong. Any handler attached to it will never run.");
            }
        }

        for (Class<? extends Event> type : MUST_HAVE_LISTENER) {
            checks++;
            if (game.listenerCount(type) == 0) {
                problems.add(type.getSimpleName()
                        + " has NO listener on the game bus. The upstream handler for it was never attached, so the feature it implements does not exist - for the ScreenEvents that means text fields accept nothing and clicks pass straight through open modal windows.");
            }
        }

        checks++;
        if (mcjty.lib.keys.KeyBindings.openManual == null) {
            problems.add("KeyBindings.openManual is null - RegisterKeyMappingsEvent was never posted, or ClientSetup::registerKeyBinds was never attached to it. The mod has no key bindings at all, and they do not appear in the controls screen either.");
        }

        checks++;
        checkMenuScreens(problems);

        checks++;
        if (mcjty.lib.fabric.client.event.RegisterClientTooltipComponentFactoriesEvent.registeredFactories() == 0) {
            problems.add("no client tooltip component factories registered. Any custom tooltip component in the chain renders as nothing.");
        }

        checks++;
        checkGeometryLoaders(problems);

        checks++;
        checkJadeIntegration(problems);

        checks++;
        checkTooltipGatherMixin(problems);

        LOGGER.info("[port-verify/client] posts so far: ClientTickEvent.Pre={}",
                game.postCount(mcjty.lib.fabric.client.event.ClientTickEvent.Pre.class));

        PortVerifyHalt.record("mcjtylib:client-startup", checks, problems);

        LOGGER.info("[port-verify/client] {} check(s) run, {} problem(s)", checks, problems.size());
        for (String problem : problems) {
            LOGGER.error("[port-verify/client] PROBLEM: {}", problem);
        }
        if (problems.isEmpty()) {
            LOGGER.info("[port-verify/client] OK");
        }

        // ItemTooltipEvent needs a hovered item, so only its listeners are
        // reported here.
        LOGGER.info("[port-verify/client] not assertable at startup - hover an item in game to exercise ItemTooltipEvent (listeners: {})",
                game.listenerCount(ItemTooltipEvent.class));
        LOGGER.info("[port-verify/client] the in-world pass (RenderLevelStageEvent) runs {} ticks after a level loads. Under runClientverify, which stops at the title screen, it never runs - use runClientjoin for that half.",
                IN_WORLD_GRACE_TICKS);
    }

    // The oversized payload sent to the server; a fixed seed keeps its content
    // and hash reproducible.
    private static final byte[] SPLIT_PROBE = new byte[100000];
    static {
        // Runs after the field initialiser above, so the array is filled before any method can
        // read it. The same seed yields the same 100000 bytes every run.
        new java.util.Random(24301L).nextBytes(SPLIT_PROBE);
    }

    /**
     * Checks that the server answered the oversized payload probe with the
     * length and hash that were sent.
     */
    private static void checkPayloadSplit(List<String> problems) {
        if (!PayloadSplitter.probeAvailable()) {
            return;
        }

        PayloadSplitter.ProbeAck ack = PayloadSplitter.probeAck();
        // A matching length and 32-bit hash is treated as an intact payload.
        int expectedHash = java.util.Arrays.hashCode(SPLIT_PROBE);
        // Null means no answer had arrived when the pass ran, 60 eligible ticks after the probe
        // was sent.
        if (ack == null) {
            problems.add("oversized-payload probe (" + SPLIT_PROBE.length + " bytes) got no answer from the server within "
                    + IN_WORLD_GRACE_TICKS + " ticks - PayloadSplitter is not reassembling, so pasting a large XNet config would fail on this port");
        } else if (ack.length() == SPLIT_PROBE.length && ack.hash() == expectedHash) {
            LOGGER.info("[port-verify/client] oversized payload: {} bytes split, reassembled and acknowledged intact",
                    ack.length());
        } else {
            problems.add("oversized-payload probe arrived CORRUPTED: server saw "
                    + ack.length() + " bytes (hash " + ack.hash() + "), sent " + SPLIT_PROBE.length
                    + " (hash " + expectedHash + ") - chunks lost or reordered");
        }
    }

    // Namespaces of the mods whose menu types must have a screen.
    private static final java.util.Set<String> CHAIN_NAMESPACES = ChainNamespaces.get();

    /**
     * Every menu type registered under a chain namespace must have a screen;
     * without one, right-clicking the block opens nothing.
     */
    private static void checkMenuScreens(List<String> problems) {
        // A TreeMap keeps the reported mods in sorted namespace order, so the problem text is
        // stable between runs.
        java.util.Map<String, List<net.minecraft.class_2960>> missingByMod = new java.util.TreeMap<>();
        int total = 0;
        for (net.minecraft.class_3917<?> type : net.minecraft.class_7923.field_41187) {
            net.minecraft.class_2960 id = net.minecraft.class_7923.field_41187.method_10221(type);
            // Menu types without an id, or outside the chain namespaces, are neither counted nor
            // checked.
            if (id == null || !CHAIN_NAMESPACES.contains(id.method_12836())) {
                continue;
            }
            total++;
            if (!net.minecraft.class_3929.field_17409.containsKey(type)) {
                missingByMod.computeIfAbsent(id.method_12836(), k -> new ArrayList<>()).add(id);
            }
        }
        // With no chain mod present this is not a problem, but run() still counts it as a check.
        if (total == 0) {
            LOGGER.info("[port-verify/client] no chain menu types present - nothing to check");
            return;
        }
        if (!missingByMod.isEmpty()) {
            problems.add("menu types with NO SCREEN: " + missingByMod + ". Right-clicking those blocks opens nothing. Check that RegisterMenuScreensEvent is POSTED on EACH MOD'S OWN BUS - this library posting it reaches this library's listeners and nobody else's.");
            return;
        }
        LOGGER.info("[port-verify/client] all {} chain menu type(s) have a screen", total);
    }

    /**
     * Events that fire on their own, so each must have been posted once the
     * client is up.
     */
    private static Class<? extends Event>[] selfFiring() {
        return new Class[]{ClientTickEvent.Pre.class, ClientTickEvent.Post.class};
    }

    /**
     * The bridges whose absence means a feature does not exist, with no error.
     */
    private static Class<? extends Event>[] mustHaveListener() {
        return new Class[]{
                // Without these, clicks pass straight through open modal windows.
                ScreenEvent.MouseButtonPressed.Pre.class,
                ScreenEvent.MouseButtonReleased.Pre.class,
                ScreenEvent.MouseDragged.Pre.class,
                ScreenEvent.MouseScrolled.Pre.class,
                // Without these, text fields accept nothing.
                ScreenEvent.KeyPressed.Pre.class,
                ScreenEvent.CharacterTyped.Pre.class,
                ClientTickEvent.Pre.class,
                RenderLevelStageEvent.class,
                ItemTooltipEvent.class,
        };
    }

    /**
     * Geometry loaders declared by a mod that ships models for them must each
     * have matched a model once the model bake has reported.
     */
    private static void checkGeometryLoaders(List<String> problems) {
        int registered = CustomModelLoadingPlugin.registeredLoaderCount();
        int expected = CustomModelLoadingPlugin.expectedLoaderCount();
        // No loader has been declared, so nothing can be asserted. Registered loaders alone are
        // only logged.
        if (expected == 0) {
            LOGGER.info("[port-verify/client] {} geometry loader(s) registered and none DECLARED by a mod that ships models for them - nothing to assert. A mod owning such models calls CustomModelLoadingPlugin.expectUsed() beside its registration.",
                    registered);
            return;
        }
        if (!CustomModelLoadingPlugin.hasVerified()) {
            problems.add("the model bake has not reported yet, so the geometry-loader check cannot mean anything. Asked this early it would report every loader unused on a client where every one is about to match perfectly.");
            return;
        }
        List<net.minecraft.class_2960> unused = CustomModelLoadingPlugin.unusedExpectedLoaders();
        if (!unused.isEmpty()) {
            problems.add("geometry loader(s) DECLARED by a mod that ships models for them, and matched NO model: "
                    + unused
                    + ". Every block whose model names one of those renders as nothing at all - not a missing-texture cube, nothing - with no log line (catalog B14). The usual cause is the model JSON's \"loader\" value not matching the registered id exactly: this branch's models say neoforge:obj where the 1.20.1 branch's say forge:obj.");
            return;
        }
        LOGGER.info("[port-verify/client] geometry loaders: {} registered, {} declared, all declared ones matched a model",
                registered, expected);
    }

    private static void checkJeiIntegration(List<String> problems) {
        // JEI is optional; without it there is nothing to check.
        if (!net.fabricmc.loader.api.FabricLoader.getInstance().isModLoaded("jei")) {
            LOGGER.info("[port-verify/client] JEI is not installed - its integration is not assertable here.");
            return;
        }
        // A count of zero means McJtyLib's plugin never registered, even though the mod is loaded.
        if (mcjty.lib.compat.CompatIntegration.registered("jei", "mcjtylib") == 0) {
            problems.add("JEI IS installed and McJtyLib's JEI plugin never ran. JEI's item list will draw over every extra GUI window in the chain and eat clicks meant for the screen beneath, with nothing in any log. Check that fabric.mod.json has a \"jei_mod_plugin\" entrypoint naming mcjty.lib.compat.JeiCompatibility - the @JeiPlugin annotation on that class does NOTHING on Fabric.");
        }
    }

    private static void checkJadeIntegration(List<String> problems) {
        // Same shape as JEI above: Jade is optional, so only check when it is present.
        if (!net.fabricmc.loader.api.FabricLoader.getInstance().isModLoaded("jade")) {
            LOGGER.info("[port-verify/client] Jade is not installed - block-overlay integration not assertable here. Run with Jade on the classpath to exercise it.");
            return;
        }
        // A count of zero means McJtyLib's plugin never registered, even though the mod is loaded.
        if (mcjty.lib.compat.CompatIntegration.registered("jade", "mcjtylib") == 0) {
            problems.add("Jade IS installed and McJtyLib's Jade plugin never ran. Every block in the chain will show an empty Jade tooltip, with nothing in any log. Check that fabric.mod.json still has a \"jade\" entrypoint naming mcjty.lib.compat.jade.McJtyLibJadePlugin - it is a string, so renaming or moving that class breaks it silently and nothing validates it.");
            return;
        }
        LOGGER.info("[port-verify/client] optional-mod integrations: {}", mcjty.lib.compat.CompatIntegration.all());
    }

    // An applied mixin leaves its merged methods on the target class, so their
    // names show whether the tooltip hooks are in place.
    private static void checkTooltipGatherMixin(List<String> problems) {
        boolean applied = false;
        // getDeclaredMethods lists only methods declared on this class, not inherited ones. A
        // merged mixin method shows up here, and one on a superclass would not.
        for (Method method : net.minecraft.class_332.class.getDeclaredMethods()) {
            // Matched with contains rather than equals, so a name that gains a prefix or suffix on
            // merging still matches.
            if (method.getName().contains("mcjtylib$gatherTooltipComponents")) {
                applied = true;
                break;
            }
        }
        if (!applied) {
            problems.add("the GuiGraphics tooltip mixin is NOT applied, so RenderTooltipEvent.GatherComponents has no posting site. Items implementing ITooltipExtras (RFToolsBase's Filter Module) will show the blank lines reserved for their icons and no icons. Check that mcjtylib.mixins.json still lists client.GuiGraphicsMixin - verify-mixins.py cannot see this, it only proves the TARGETS exist.");
        }
        boolean slotHook = false;
        // Checked independently of the first hook, so each missing mixin gets its own problem.
        for (Method method : net.minecraft.class_465.class.getDeclaredMethods()) {
            if (method.getName().contains("mcjtylib$tooltipWithSlotStack")) {
                slotHook = true;
                break;
            }
        }
        if (!slotHook) {
            problems.add("the AbstractContainerScreen tooltip mixin is NOT applied, so a stack hovered in a container slot never reaches TooltipGatherBridge. A Filter Module in the player inventory or a chest will show its reserved blank lines and no icons. Check that mcjtylib.mixins.json lists client.AbstractContainerScreenMixin.");
        }
    }

    // Renders three probe tooltips and counts the GatherComponents posts each one causes.
    private static void checkTooltipStackReachesBridge(net.minecraft.class_310 minecraft, List<String> problems) {
        EventBus game = (EventBus) Buses.GAME;
        Class<RenderTooltipEvent.GatherComponents> gather = RenderTooltipEvent.GatherComponents.class;

        // Its rendering override draws nothing, so the probe can render tooltips outside any
        // screen.
        TooltipProbeGraphics graphics = new TooltipProbeGraphics(minecraft);
        net.minecraft.class_1799 paper = new net.minecraft.class_1799(net.minecraft.class_1802.field_8407);

        // With each probe behaving, a count of n here gives n+1 after the item, n+2 after the slot
        // and still n+2 after the plain tooltip.
        long before = game.postCount(gather);
        // An item tooltip must post exactly once.
        graphics.method_51446(minecraft.field_1772, paper, 0, 0);
        long afterItem = game.postCount(gather);

        // A stack hovered in a container slot reaches the bridge through
        // AbstractContainerScreenMixin instead of the call above.
        new SlotTooltipProbe(minecraft).hoverAndRender(graphics, paper);
        long afterSlot = game.postCount(gather);

        // And the clear: a plain tooltip must NOT post, or one item's icons
        // appear on the next tooltip drawn.
        graphics.method_51437(minecraft.field_1772,
                java.util.List.of(net.minecraft.class_2561.method_43470("port-verify")), java.util.Optional.empty(), 0, 0);
        long afterPlain = game.postCount(gather);

        if (afterItem - before != 1) {
            problems.add("an item tooltip posted " + (afterItem - before) + " GatherComponents event(s), expected exactly 1. The stack is not reaching TooltipGatherBridge, so Filter Module tooltips will show their reserved blank lines and no icons. Check GuiGraphicsMixin's HEAD hook on renderTooltip(Font, ItemStack, int, int).");
        }
        if (afterSlot - afterItem != 1) {
            problems.add("a container-slot tooltip posted " + (afterSlot - afterItem) + " GatherComponents event(s), expected exactly 1. A Filter Module hovered in the player inventory or a chest will show its reserved blank lines and no icons (catalog D18). Check client.AbstractContainerScreenMixin.");
        }
        if (afterPlain != afterSlot) {
            problems.add("a tooltip with NO item posted GatherComponents, so a previous tooltip's stack leaked into it. The stack is not being cleared, and one item's icons will appear on unrelated tooltips.");
        }
    }

    /** Draws nothing - this is a probe, not a screenshot. */
    private static final class TooltipProbeGraphics extends net.minecraft.class_332 {
        TooltipProbeGraphics(net.minecraft.class_310 minecraft) {
            super(minecraft, minecraft.method_22940().method_23000());
        }

        /**
         * Whoever calls this, it only runs the gather step on a fresh empty list. Whether a post
         * happens then depends on the bridge alone.
         */
        @Override
        public void method_51437(net.minecraft.class_327 font, java.util.List<net.minecraft.class_2561> textLines, java.util.Optional<net.minecraft.class_5632> tooltipImage, int x, int y) {
            // Skips drawing and only runs the tooltip gather step.
            TooltipGatherBridge.gather(new java.util.ArrayList<>());
        }
    }

    /** Puts a stack in a hovered slot and renders that slot's tooltip. */
    private static final class SlotTooltipProbe extends net.minecraft.class_476 {
        /**
         * Uses the player's inventory, so a player must exist. It is only built from the in-world
         * pass, which has already returned when field_1724 is null.
         */
        SlotTooltipProbe(net.minecraft.class_310 minecraft) {
            super(net.minecraft.class_1707.method_19248(0, minecraft.field_1724.method_31548()),
                    minecraft.field_1724.method_31548(), net.minecraft.class_2561.method_43473());
            // Normally set when the screen is initialised, which never happens here.
            this.field_22787 = minecraft;
            this.field_22793 = minecraft.field_1772;
        }

        void hoverAndRender(net.minecraft.class_332 graphics, net.minecraft.class_1799 stack) {
            // The hovered slot is rebuilt on every call around its own container, holding the
            // value method_7972 returns rather than the stack that was passed in.
            field_2787 = new net.minecraft.class_1735(new net.minecraft.class_1277(stack.method_7972()), 0, 0, 0);
            method_2380(graphics, 0, 0);
        }
    }
}
