// Plain stand-in for Minecraft's CommandSourceStack (net.minecraft.commands): only what CityWorld: Zoo and its tests call.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/** Who runs a command, where, and where its feedback lines go. */
public class CommandSourceStack {
    private final ServerLevel level;
    private final Vec3 position;
    private final Consumer<Component> feedback;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, Vec3 position, Consumer<Component> feedback) {
        this.level = level;
        this.position = position;
        this.feedback = feedback;
    }

    public ServerLevel getLevel() { return level; }

    public Vec3 getPosition() { return position; }

    /** The flag would also tell operators; the stand-in has no one else to tell. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        feedback.accept(message.get());
    }

    public void sendFailure(Component message) {
        feedback.accept(message);
    }
}
