// Stand-in for the Bukkit API of a Minecraft server, which is not served here.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

/**
 * Keeps an armor stand's equipment, flags, name and six poses in plain fields; empty equipment
 * reads as an AIR stack, and the setters throw unless called on the server's main thread. In
 * Bukkit, ArmorStand is an interface with no constructor, and a stand comes from spawning it in a
 * world.
 */
public class ArmorStand extends Entity {
	ItemStack itemInHand, helmet, chestplate, leggings, boots;
	boolean basePlate = true, arms, small, gravity = true, customNameVisible;
	String customName;
	EulerAngle bodyPose = EulerAngle.ZERO, headPose = EulerAngle.ZERO, leftArmPose = EulerAngle.ZERO,
			rightArmPose = EulerAngle.ZERO, leftLegPose = EulerAngle.ZERO, rightLegPose = EulerAngle.ZERO;

	public ArmorStand(Location location) {
		super(location, EntityType.ARMOR_STAND);
	}

	/**
	 * Empty equipment reads as an AIR stack.
	 */
	static ItemStack orAir(ItemStack item) {
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	/**
	 * Like a server, lets only the main thread change the stand.
	 */
	void change() {
		if(!Bukkit.getServer().isPrimaryThread()) {
			throw new IllegalStateException("Asynchronous armor stand change");
		}
	}

	public ItemStack getItemInHand() { return orAir(itemInHand); }
	public void setItemInHand(ItemStack item) { change(); itemInHand = item; }
	public ItemStack getHelmet() { return orAir(helmet); }
	public void setHelmet(ItemStack item) { change(); helmet = item; }
	public ItemStack getChestplate() { return orAir(chestplate); }
	public void setChestplate(ItemStack item) { change(); chestplate = item; }
	public ItemStack getLeggings() { return orAir(leggings); }
	public void setLeggings(ItemStack item) { change(); leggings = item; }
	public ItemStack getBoots() { return orAir(boots); }
	public void setBoots(ItemStack item) { change(); boots = item; }
	public boolean hasBasePlate() { return basePlate; }
	public void setBasePlate(boolean basePlate) { change(); this.basePlate = basePlate; }
	public boolean hasArms() { return arms; }
	public void setArms(boolean arms) { change(); this.arms = arms; }
	public boolean hasGravity() { return gravity; }
	public void setGravity(boolean gravity) { change(); this.gravity = gravity; }
	public boolean isSmall() { return small; }
	public void setSmall(boolean small) { change(); this.small = small; }
	public String getCustomName() { return customName; }
	public void setCustomName(String name) { change(); customName = name; }
	public boolean isCustomNameVisible() { return customNameVisible; }
	public void setCustomNameVisible(boolean visible) { change(); customNameVisible = visible; }
	public EulerAngle getBodyPose() { return bodyPose; }
	public void setBodyPose(EulerAngle pose) { change(); bodyPose = pose; }
	public EulerAngle getHeadPose() { return headPose; }
	public void setHeadPose(EulerAngle pose) { change(); headPose = pose; }
	public EulerAngle getLeftArmPose() { return leftArmPose; }
	public void setLeftArmPose(EulerAngle pose) { change(); leftArmPose = pose; }
	public EulerAngle getRightArmPose() { return rightArmPose; }
	public void setRightArmPose(EulerAngle pose) { change(); rightArmPose = pose; }
	public EulerAngle getLeftLegPose() { return leftLegPose; }
	public void setLeftLegPose(EulerAngle pose) { change(); leftLegPose = pose; }
	public EulerAngle getRightLegPose() { return rightLegPose; }
	public void setRightLegPose(EulerAngle pose) { change(); rightLegPose = pose; }

	public String toString() {
		return "hand: " + getItemInHand() + "\nhelmet: " + getHelmet() + ", chestplate: " + getChestplate()
				+ ", leggings: " + getLeggings() + ", boots: " + getBoots() + "\nbase plate: " + basePlate
				+ ", arms: " + arms + ", small: " + small + ", gravity: " + gravity + "\nname: " + customName
				+ ", shown: " + customNameVisible + "\nbody " + bodyPose + ", head " + headPose + ", left arm "
				+ leftArmPose + ", right arm " + rightArmPose + ", left leg " + leftLegPose + ", right leg " + rightLegPose;
	}
}
