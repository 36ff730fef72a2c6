// Plain stand-in for Minecraft's EntityType (net.minecraft.world.entity): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/** A kind of entity: how to make one, its category and its size. */
public class EntityType<T extends Entity> {
    // Vanilla animals named by the mod; the stand-in has no classes for them, so they create nothing.
    public static final EntityType<Entity> PIG = register("pig", Builder.of((t, l) -> null, MobCategory.CREATURE).sized(0.9F, 0.9F));
    public static final EntityType<Entity> SHEEP = register("sheep", Builder.of((t, l) -> null, MobCategory.CREATURE).sized(0.9F, 1.3F));
    public static final EntityType<Entity> COW = register("cow", Builder.of((t, l) -> null, MobCategory.CREATURE).sized(0.9F, 1.4F));
    public static final EntityType<Entity> RABBIT = register("rabbit", Builder.of((t, l) -> null, MobCategory.CREATURE).sized(0.49F, 0.6F));
    public static final EntityType<Entity> CHICKEN = register("chicken", Builder.of((t, l) -> null, MobCategory.CREATURE).sized(0.4F, 0.7F));
    public static final EntityType<Player> PLAYER = register("player",
            Builder.<Player>of((t, l) -> new Player(l), MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    final float width;
    final float height;
    final float eyeHeight;
    private final ResourceKey<EntityType<?>> key;
    private volatile Class<?> baseClass = Entity.class;
    private volatile boolean created;

    private EntityType(Builder<T> b, ResourceKey<EntityType<?>> key) {
        this.factory = b.factory;
        this.category = b.category;
        this.width = b.width;
        this.height = b.height;
        this.eyeHeight = b.eyeHeight < 0 ? b.height * 0.85F : b.eyeHeight;
        this.key = key;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        Identifier id = Identifier.withDefaultNamespace(name);
        EntityType<T> type = builder.build(ResourceKey.create(Registries.ENTITY_TYPE, id));
        BuiltInRegistries.ENTITY_TYPE.register(id, type);
        return type;
    }

    /** A new entity of this type, not yet added to the level; null for a type the stand-in cannot make. */
    public @Nullable T create(Level level, EntitySpawnReason reason) {
        T entity = factory.create(this, level);
        if (entity != null && !created) {
            baseClass = entity.getClass();
            created = true;
        }
        return entity;
    }

    /** The class of the first entity this type created ({@code Entity} before any). */
    @SuppressWarnings("unchecked")
    public Class<? extends T> getBaseClass() { return (Class<? extends T>) baseClass; }

    public String getDescriptionId() {
        return "entity." + key.location().getNamespace() + "." + key.location().getPath();
    }

    public Holder<EntityType<?>> builtInRegistryHolder() { return BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(this); }

    public MobCategory getCategory() { return category; }

    @Override
    public String toString() { return key.location().toString(); }

    public interface EntityFactory<T extends Entity> {
        @Nullable T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        private float eyeHeight = -1;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> eyeHeight(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        /** In chunks; the stand-in sends nothing to clients, so it is not kept. */
        public Builder<T> clientTrackingRange(int range) { return this; }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(this, key); }
    }
}
