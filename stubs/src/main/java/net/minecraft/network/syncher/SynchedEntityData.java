// Plain stand-in for Minecraft's SynchedEntityData (net.minecraft.network.syncher): only what CityWorld: Zoo and its tests call.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import net.minecraft.world.entity.Entity;

/**
 * An entity's values that the server sends to clients. Ids are numbered per class hierarchy:
 * a class's first id follows the last one its superclasses defined.
 */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();

    private final Map<Integer, Item<?>> items;

    private SynchedEntityData(Map<Integer, Item<?>> items) { this.items = items; }

    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        synchronized (NEXT_ID) {
            int id = 0;
            for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
                if (NEXT_ID.containsKey(c)) {
                    id = NEXT_ID.get(c);
                    break;
                }
            }
            NEXT_ID.put(owner, id + 1);
            return new EntityDataAccessor<>(id, serializer);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> Item<T> item(EntityDataAccessor<T> key) {
        Item<?> item = items.get(key.id());
        if (item == null) throw new IllegalArgumentException("Synched data id " + key.id() + " is not defined");
        return (Item<T>) item;
    }

    public <T> T get(EntityDataAccessor<T> key) { return item(key).value; }

    public <T> void set(EntityDataAccessor<T> key, T value) {
        Item<T> item = item(key);
        // Only stores the value here; Minecraft also marks a change for sending and calls the
        // entity's onSyncedDataUpdated.
        item.value = value;
    }

    /** The entries whose value differs from the default, as sent to a client that starts tracking the entity. */
    public List<DataValue<?>> getNonDefaultValues() {
        List<DataValue<?>> out = new ArrayList<>();
        for (Item<?> item : items.values()) {
            if (!Objects.equals(item.value, item.initial)) out.add(item.toValue());
        }
        return out;
    }

    /** Takes values received from the server. */
    @SuppressWarnings("unchecked")
    public void assignValues(List<DataValue<?>> values) {
        for (DataValue<?> v : values) {
            Item<Object> item = (Item<Object>) items.get(v.id());
            if (item == null || item.accessor.serializer() != v.serializer()) {
                throw new IllegalStateException("Synched data id " + v.id() + " does not match this entity");
            }
            // Minecraft also calls the entity's onSyncedDataUpdated here; this stub does not.
            item.value = v.value();
        }
    }

    /** One entry as sent over the network. */
    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {}

    private static final class Item<T> {
        final EntityDataAccessor<T> accessor;
        final T initial;
        T value;

        Item(EntityDataAccessor<T> accessor, T initial) {
            this.accessor = accessor;
            this.initial = initial;
            this.value = initial;
        }

        DataValue<T> toValue() { return new DataValue<>(accessor.id(), accessor.serializer(), value); }
    }

    /** Collects the entries an entity defines, with their defaults. */
    public static class Builder {
        private final Map<Integer, Item<?>> items = new TreeMap<>();

        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            if (items.putIfAbsent(key.id(), new Item<>(key, value)) != null) {
                throw new IllegalArgumentException("Duplicate synched data id " + key.id());
            }
            return this;
        }

        public SynchedEntityData build() { return new SynchedEntityData(items); }
    }
}
