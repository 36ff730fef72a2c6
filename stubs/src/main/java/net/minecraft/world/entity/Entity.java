// Plain stand-in for Minecraft's Entity (net.minecraft.world.entity): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Something in a level: a position, a box sized from its type, a velocity and synched data. It
 * moves with simple collision against blocks, each of which is a full cube.
 */
public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    public int tickCount;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    /** Set when the velocity was changed in a way clients must be told of. */
    public boolean needsSync;
    public boolean horizontalCollision;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private float width;
    private float height;
    private float eyeHeight;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean removed;
    private double walked;
    private double nextStep = 1;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
        setDimensions(1.0F);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public SynchedEntityData getEntityData() { return entityData; }

    public RandomSource getRandom() { return random; }

    public double getX() { return position.x; }

    public double getY() { return position.y; }

    public double getZ() { return position.z; }

    public Vec3 position() { return position; }

    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }

    public void setPos(double x, double y, double z) { setPos(new Vec3(x, y, z)); }

    public void setPos(Vec3 pos) {
        position = pos;
        bb = new AABB(pos.x - width / 2, pos.y, pos.z - width / 2, pos.x + width / 2, pos.y + height, pos.z + width / 2);
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public AABB getBoundingBox() { return bb; }

    public float getBbHeight() { return height; }

    public double getEyeY() { return position.y + eyeHeight; }

    /** Resizes the box to the type's size times the entity's scale. */
    public void refreshDimensions() {
        setDimensions(this instanceof LivingEntity living ? living.getScale() : 1.0F);
    }

    private void setDimensions(float scale) {
        width = type.width * scale;
        height = type.height * scale;
        eyeHeight = type.eyeHeight * scale;
        setPos(position);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }

    public boolean onGround() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    /** Takes the entity out of its level for good. */
    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    public boolean isRemoved() { return removed; }

    public boolean isAlive() { return !removed; }

    public void tick() {
        // This only counts ticks; Minecraft's tick also handles fire, portals, water and other
        // per-tick state.
        tickCount++;
    }

    /**
     * Moves by the given amount, stopping at blocks (vertical first, then x, then z), and sets the
     * collision flags; velocity along a blocked axis is dropped. Walking on the ground plays a
     * step sound every block or so.
     */
    public void move(Vec3 m) {
        // There is no stepping up here, so a ledge of any height stops horizontal motion.
        // Minecraft lifts an entity over one up to its step height.
        AABB box = bb;
        double dy = clip(box, m.y, 1);
        box = box.move(0, dy, 0);
        double dx = clip(box, m.x, 0);
        box = box.move(dx, 0, 0);
        double dz = clip(box, m.z, 2);
        horizontalCollision = dx != m.x || dz != m.z;
        boolean verticalCollision = dy != m.y;
        onGround = verticalCollision && m.y < 0;
        setPos(position.add(dx, dy, dz));
        Vec3 v = deltaMovement;
        deltaMovement = new Vec3(dx != m.x ? 0 : v.x, verticalCollision ? 0 : v.y, dz != m.z ? 0 : v.z);
        walked += Math.sqrt(dx * dx + dz * dz);
        if (onGround && walked > nextStep) {
            nextStep = walked + 1;
            BlockPos below = blockPosition().below();
            playStepSound(below, level.getBlockState(below));
        }
    }

    /** How far the box can go along an axis (0 x, 1 y, 2 z) before it meets a block. */
    private double clip(AABB box, double d, int axis) {
        if (d == 0) return 0;
        AABB sweep = box.expandTowards(axis == 0 ? d : 0, axis == 1 ? d : 0, axis == 2 ? d : 0);
        for (int x = Mth.floor(sweep.minX); x <= Mth.floor(sweep.maxX); x++) {
            for (int y = Mth.floor(sweep.minY); y <= Mth.floor(sweep.maxY); y++) {
                for (int z = Mth.floor(sweep.minZ); z <= Mth.floor(sweep.maxZ); z++) {
                    if (!sweep.intersects(new AABB(x, y, z, x + 1, y + 1, z + 1))
                            || !level.getBlockState(new BlockPos(x, y, z)).blocksMotion()) continue;
                    double lo = axis == 0 ? x : axis == 1 ? y : z;
                    double min = axis == 0 ? box.minX : axis == 1 ? box.minY : box.minZ;
                    double max = axis == 0 ? box.maxX : axis == 1 ? box.maxY : box.maxZ;
                    if (d > 0 && max <= lo + 1e-7) d = Math.min(d, lo - max);
                    else if (d < 0 && min >= lo + 1 - 1e-7) d = Math.max(d, lo + 1 - min);
                }
            }
        }
        return d;
    }

    protected void playStepSound(BlockPos pos, BlockState state) {
    }

    /** Plays a sound at the entity; the level records it. */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        level.playSound(this, getX(), getY(), getZ(), sound, volume, pitch);
    }

    /** Writes the position and rotation, then the subclass's own data. */
    public void saveWithoutId(ValueOutput out) {
        // These keys differ from Minecraft, which saves "Pos" and "Rotation" lists plus motion,
        // UUID and more, so real saves don't load here.
        out.putDouble("X", getX());
        out.putDouble("Y", getY());
        out.putDouble("Z", getZ());
        out.putFloat("YRot", yRot);
        out.putFloat("XRot", xRot);
        addAdditionalSaveData(out);
    }

    public void load(ValueInput in) {
        snapTo(in.getDoubleOr("X", 0), in.getDoubleOr("Y", 0), in.getDoubleOr("Z", 0),
                in.getFloatOr("YRot", 0), in.getFloatOr("XRot", 0));
        readAdditionalSaveData(in);
    }

    protected void addAdditionalSaveData(ValueOutput out) {
    }

    protected void readAdditionalSaveData(ValueInput in) {
    }
}
