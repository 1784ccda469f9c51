/*
 * Keeps every creature's stats in parallel static arrays indexed by unit, so all methods share one
 * global table rather than per-object state. resetAll must run first: it sizes each array to
 * Flags.creatureDefs.length and zeroes it, after which initUnit fills in a unit's base stats and
 * tops up its hp and mp. Healing and max-stat changes keep hp and mp at or below their maximums,
 * while the getters add the bonus arrays to base attack, defense, magic, resist, speed and luck.
 * gainExp feeds levelUp, which raises stats and adds Flags.levelUpTicks to the shared totalTicks
 * counter.
 */
package unnamed;

public final class CreatureTable {
   /**
    * Level caps read by gainExp: limitA applies in battle mode when its flag is false, and limitB
    * applies in every other case. resetAll leaves both untouched.
    */
   public static int limitA;
   public static int limitB;
   /**
    * Unit index stored by setSelected; resetAll sets it back to 0.
    */
   public static int selected;
   public static int[] level;
   public static int[] expCounter;
   public static int[] expNeeded;
   public static int[] hp;
   public static int[] maxHp;
   public static int[] mp;
   public static int[] maxMp;
   public static int[] attack;
   public static int[] defense;
   public static int[] agility;
   public static int[] hitCount;
   public static int[] intellect;
   public static int[] luck;
   public static int[] spirit;
   public static int[] magic;
   public static int[] resist;
   public static int[] speed;
   public static int[] rage;
   public static int[] chance;
   public static int[] cool;
   /**
    * getAttack, getDefense, getMagic, getResist, getSpeed and getLuck add the matching bonus to
    * the base stat. initUnit writes no bonus, so each bonus stays 0 after resetAll until other
    * code sets it.
    */
   public static int[] attackBonus;
   public static int[] defenseBonus;
   public static int[] critBonus;
   public static int[] rageBonus;
   public static int[] coolBonus;
   public static int[] evadeBonus;
   public static int[] magicBonus;
   public static int[] resistBonus;
   public static int[] speedBonus;
   public static int[] spiritBonus;
   public static int[] luckBonus;
   public static boolean[] dead;
   public static boolean[] acted;
   public static boolean[] silenced;
   public static boolean[] escaped;
   public static int[] rank;
   /**
    * Increased by advanceTicks; resetAll does not clear it.
    */
   public static int totalTicks;

   /**
    * Replaces every per-unit array with a fresh zero-filled one of Flags.creatureDefs.length
    * entries, so any earlier stats, bonuses, flags and ranks are lost. Unit indexes passed to the
    * other methods must be below that length, or they throw ArrayIndexOutOfBoundsException.
    */
   public static void resetAll() {
      selected = 0;
      if(level != null) {
         level = null;
      }

      if(expCounter != null) {
         expCounter = null;
      }

      if(expNeeded != null) {
         expNeeded = null;
      }

      if(hp != null) {
         hp = null;
      }

      if(maxHp != null) {
         maxHp = null;
      }

      if(mp != null) {
         mp = null;
      }

      if(maxMp != null) {
         maxMp = null;
      }

      level = new int[Flags.creatureDefs.length];
      expCounter = new int[Flags.creatureDefs.length];
      expNeeded = new int[Flags.creatureDefs.length];
      hp = new int[Flags.creatureDefs.length];
      maxHp = new int[Flags.creatureDefs.length];
      mp = new int[Flags.creatureDefs.length];
      maxMp = new int[Flags.creatureDefs.length];
      if(attack != null) {
         attack = null;
      }

      if(defense != null) {
         defense = null;
      }

      if(agility != null) {
         agility = null;
      }

      if(hitCount != null) {
         hitCount = null;
      }

      if(intellect != null) {
         intellect = null;
      }

      if(luck != null) {
         luck = null;
      }

      if(spirit != null) {
         spirit = null;
      }

      if(magic != null) {
         magic = null;
      }

      if(resist != null) {
         resist = null;
      }

      if(speed != null) {
         speed = null;
      }

      if(rage != null) {
         rage = null;
      }

      if(chance != null) {
         chance = null;
      }

      if(cool != null) {
         cool = null;
      }

      attack = new int[Flags.creatureDefs.length];
      defense = new int[Flags.creatureDefs.length];
      agility = new int[Flags.creatureDefs.length];
      hitCount = new int[Flags.creatureDefs.length];
      intellect = new int[Flags.creatureDefs.length];
      luck = new int[Flags.creatureDefs.length];
      spirit = new int[Flags.creatureDefs.length];
      magic = new int[Flags.creatureDefs.length];
      resist = new int[Flags.creatureDefs.length];
      speed = new int[Flags.creatureDefs.length];
      rage = new int[Flags.creatureDefs.length];
      chance = new int[Flags.creatureDefs.length];
      cool = new int[Flags.creatureDefs.length];
      if(attackBonus != null) {
         attackBonus = null;
      }

      if(defenseBonus != null) {
         defenseBonus = null;
      }

      attackBonus = new int[Flags.creatureDefs.length];
      defenseBonus = new int[Flags.creatureDefs.length];
      if(critBonus != null) {
         critBonus = null;
      }

      if(rageBonus != null) {
         rageBonus = null;
      }

      if(coolBonus != null) {
         coolBonus = null;
      }

      if(evadeBonus != null) {
         evadeBonus = null;
      }

      if(magicBonus != null) {
         magicBonus = null;
      }

      if(resistBonus != null) {
         resistBonus = null;
      }

      if(speedBonus != null) {
         speedBonus = null;
      }

      if(spiritBonus != null) {
         spiritBonus = null;
      }

      if(luckBonus != null) {
         luckBonus = null;
      }

      critBonus = new int[Flags.creatureDefs.length];
      rageBonus = new int[Flags.creatureDefs.length];
      coolBonus = new int[Flags.creatureDefs.length];
      evadeBonus = new int[Flags.creatureDefs.length];
      magicBonus = new int[Flags.creatureDefs.length];
      resistBonus = new int[Flags.creatureDefs.length];
      speedBonus = new int[Flags.creatureDefs.length];
      spiritBonus = new int[Flags.creatureDefs.length];
      luckBonus = new int[Flags.creatureDefs.length];
      if(dead != null) {
         dead = null;
      }

      if(acted != null) {
         acted = null;
      }

      if(silenced != null) {
         silenced = null;
      }

      if(escaped != null) {
         escaped = null;
      }

      // The boolean arrays start all false, so no unit is marked dead, acted, silenced or escaped
      // after a reset.
      dead = new boolean[Flags.creatureDefs.length];
      acted = new boolean[Flags.creatureDefs.length];
      silenced = new boolean[Flags.creatureDefs.length];
      escaped = new boolean[Flags.creatureDefs.length];
      if(rank != null) {
         rank = null;
      }

      rank = new int[Flags.creatureDefs.length];
   }

   /**
    * Writes one unit's base stats and sets expCounter to 0. hp and mp are set last because they
    * read maxHp and maxMp, which must already hold the new values. Bonus arrays and the boolean
    * flags are left as they are.
    */
   public static void initUnit(int unitIndex, int level, int expNeeded, int attack, int defense, int maxHp, int maxMp, int agility, int hitCount, int intellect, int luck, int spirit, int magic, int resist, int speed, int rage, int chance, int cool) {
      CreatureTable.level[unitIndex] = level;
      expCounter[unitIndex] = 0;
      CreatureTable.expNeeded[unitIndex] = expNeeded;
      CreatureTable.attack[unitIndex] = attack;
      CreatureTable.defense[unitIndex] = defense;
      CreatureTable.maxHp[unitIndex] = maxHp;
      CreatureTable.maxMp[unitIndex] = maxMp;
      CreatureTable.agility[unitIndex] = agility;
      CreatureTable.hitCount[unitIndex] = hitCount;
      CreatureTable.intellect[unitIndex] = intellect;
      CreatureTable.luck[unitIndex] = luck;
      CreatureTable.spirit[unitIndex] = spirit;
      CreatureTable.magic[unitIndex] = magic;
      CreatureTable.resist[unitIndex] = resist;
      CreatureTable.speed[unitIndex] = speed;
      CreatureTable.rage[unitIndex] = rage;
      CreatureTable.chance[unitIndex] = chance;
      CreatureTable.cool[unitIndex] = cool;
      hp[unitIndex] = getMaxHp(unitIndex);
      mp[unitIndex] = getMaxMp(unitIndex);
   }

   public static void setSelected(int unitIndex) {
      selected = unitIndex;
   }

   /**
    * Adds amount and clamps only at the top: healing 50 on a unit with 180 of 200 hp leaves 200.
    */
   public static void healHp(int unitIndex, int amount) {
      hp[unitIndex] += amount;
      if(hp[unitIndex] > getMaxHp(unitIndex)) {
         hp[unitIndex] = getMaxHp(unitIndex);
      }

   }

   /**
    * Heals a share of maxHp using integer division, so the fraction is truncated: maxHp 95 at 10
    * percent adds 950 / 100 = 9. The result is then clamped to maxHp.
    */
   public static void healHpPercent(int unitIndex, int percent) {
      hp[unitIndex] += getMaxHp(unitIndex) * percent / 100;
      if(hp[unitIndex] > getMaxHp(unitIndex)) {
         hp[unitIndex] = getMaxHp(unitIndex);
      }

   }

   /**
    * Same clamping as healHp, applied to mp against maxMp.
    */
   public static void healMp(int unitIndex, int amount) {
      mp[unitIndex] += amount;
      if(mp[unitIndex] > getMaxMp(unitIndex)) {
         mp[unitIndex] = getMaxMp(unitIndex);
      }

   }

   public static void healMpPercent(int unitIndex, int percent) {
      mp[unitIndex] += getMaxMp(unitIndex) * percent / 100;
      if(mp[unitIndex] > getMaxMp(unitIndex)) {
         mp[unitIndex] = getMaxMp(unitIndex);
      }

   }

   /**
    * Only the maximum grows; current hp is not topped up, so the gap must be healed separately.
    */
   public static void raiseMaxHp(int unitIndex, int amount) {
      maxHp[unitIndex] += amount;
   }

   /**
    * After the maximum shrinks, current hp is pulled down so hp never exceeds maxHp: maxHp 200
    * lowered by 50 turns hp 180 into 150.
    */
   public static void lowerMaxHp(int unitIndex, int amount) {
      maxHp[unitIndex] -= amount;
      if(hp[unitIndex] > getMaxHp(unitIndex)) {
         hp[unitIndex] = getMaxHp(unitIndex);
      }

   }

   public static void raiseMaxMp(int unitIndex, int amount) {
      maxMp[unitIndex] += amount;
   }

   public static void lowerMaxMp(int unitIndex, int amount) {
      maxMp[unitIndex] -= amount;
      if(mp[unitIndex] > getMaxMp(unitIndex)) {
         mp[unitIndex] = getMaxMp(unitIndex);
      }

   }

   /**
    * Returns the raw maximum with no bonus added, unlike getAttack and the other stat getters.
    */
   public static int getMaxHp(int unitIndex) {
      return maxHp[unitIndex];
   }

   public static int getMaxMp(int unitIndex) {
      return maxMp[unitIndex];
   }

   /**
    * The effective stat is base plus bonus; defense, magic, resist, speed and luck follow the same
    * pattern.
    */
   public static int getAttack(int unitIndex) {
      return attack[unitIndex] + attackBonus[unitIndex];
   }

   public static int getDefense(int unitIndex) {
      return defense[unitIndex] + defenseBonus[unitIndex];
   }

   public static int getMagic(int unitIndex) {
      return magic[unitIndex] + magicBonus[unitIndex];
   }

   public static int getResist(int unitIndex) {
      return resist[unitIndex] + resistBonus[unitIndex];
   }

   public static int getSpeed(int unitIndex) {
      return speed[unitIndex] + speedBonus[unitIndex];
   }

   public static int getLuck(int unitIndex) {
      return luck[unitIndex] + luckBonus[unitIndex];
   }

   public static int getLevel(int unitIndex) {
      return level[unitIndex];
   }

   public static int getRank(int unitIndex) {
      return rank[unitIndex];
   }

   // Returns 0 when the level cap is reached, 1 on level up, 2 otherwise.
   public static int gainExp(int unitIndex, int increment, boolean flag) {
      // Starts at 2 and becomes 0 when the applicable cap blocks the gain. The level-up check
      // below runs either way, so a capped unit whose expCounter already meets expNeeded still
      // levels up and returns 1.
      int result = 2;
      // In battle mode, flag chooses between limitB (true) and limitA (false); outside battle
      // mode, limitB applies. With limitA at 1, a level 1 unit in battle mode with flag false gets
      // result 0 and no experience.
      if(Flags.battleMode) {
         if(flag) {
            if(level[unitIndex] >= limitB) {
               result = 0;
            } else {
               expCounter[unitIndex] += increment;
            }
         } else if(level[unitIndex] >= limitA) {
            result = 0;
         } else {
            expCounter[unitIndex] += increment;
         }
      } else if(level[unitIndex] >= limitB) {
         result = 0;
      } else {
         expCounter[unitIndex] += increment;
      }

      // Any excess above expNeeded is discarded because levelUp resets expCounter to 0, so a call
      // gains at most one level.
      if(expCounter[unitIndex] >= expNeeded[unitIndex]) {
         result = 1;
         levelUp(unitIndex);
      }

      return result;
   }

   /**
    * Order matters: expNeeded grows by the old level before level increments, while maxHp and
    * maxMp grow by the new level. From level 5 with expNeeded 100, maxHp 200 and attack 45, the
    * result is expNeeded 250, level 6, maxHp 212, maxMp up by 6 and attack 45 + 2 = 47. Attack or
    * defense below 20 gains nothing. hp and mp are then refilled.
    */
   public static void levelUp(int unitIndex) {
      hitCount[unitIndex] += 2;
      expNeeded[unitIndex] += level[unitIndex] * 30;
      level[unitIndex]++;
      expCounter[unitIndex] = 0;
      maxHp[unitIndex] += level[unitIndex] * 2;
      maxMp[unitIndex] += level[unitIndex];
      attack[unitIndex] += attack[unitIndex] / 20;
      defense[unitIndex] += defense[unitIndex] / 20;
      hp[unitIndex] = getMaxHp(unitIndex);
      mp[unitIndex] = getMaxMp(unitIndex);
      advanceTicks(Flags.levelUpTicks);
   }

   /**
    * Adds to the shared counter; levelUp calls it with Flags.levelUpTicks.
    */
   public static void advanceTicks(int ticks) {
      totalTicks += ticks;
   }
}
