/*
 * Runs the in-game menu: five tabs of party, skills, items, 真元 and system, plus the buy and sell
 * screens of a shop. Input goes through layers in a fixed order: a notice waits for its box, then
 * a pending choice, then the help page, then the shop, then the tab strip, or the rows of the
 * focused tab. ask() opens a choice, and choiceKey() settles it by choiceKind. It calls buy, sell,
 * use, equip, train, trainRealm, save or load, which change the bag (CatalogList.items),
 * owner.money, owner.spirit and the creature tables. paint() draws the same layers with the notice
 * last, so it lies on top.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The in-game menu: the tabs of GameText (party, skills, items, 真元, system)
 * and the shops (owner.currentMode is the shop asked for, 0 for the tabs).
 */
public final class MenuPanel extends GameContext {
    /**
     * Layers of 真元 trained so far. It is static, so every MenuPanel shares it; statTable row
     * realmLayer is the next layer to train.
     */
    public static int realmLayer;
    /**
     * Shop id of the shop opened from the system tab. It lists every bag tab, and closing it does
     * not go back to the map.
     */
    public static final int PORTABLE_SHOP = 100;
    public static final int TAB_PARTY = 0, TAB_SKILL = 1, TAB_ITEM = 2, TAB_REALM = 3, TAB_SYSTEM = 4;

    /**
     * Index into text.tabNames; with focus false, left and right move it, and with focus true the
     * keys move the tab's rows.
     */
    public int tab;
    public boolean focus;
    public int member;
    /**
     * Cursor row of the focused tab or of the shop list; on the party tab it is also the equipment
     * slot, and on the skill tab the place in the member's skill group.
     */
    public int row;
    public int shop;
    /**
     * 0 while the buy/sell/leave choice is asked, 1 once a list is shown; paintShop draws nothing
     * at 0.
     */
    public int shopStep;
    /**
     * Index into shopTabs(), not an offers() tab number itself.
     */
    public int shopTab;
    public boolean selling;
    /**
     * While non-null, every key goes to box, and paint drops it once the box reports the message
     * done.
     */
    public String notice;
    public String prompt;
    public ChoicePanel choice;
    public String[] choiceOptions;
    /**
     * One of the CHOICE_ kinds; it tells choiceKey how to read the picked index.
     */
    public int choiceKind;
    /**
     * The shop list on screen, or the vector whose indices an equip or member choice refers to.
     */
    public Vector list;
    public boolean helpShown;
    private TextBox2 box = new TextBox2();
    private SpiritPanel spirit;

    private static final int CHOICE_TRADE = 1, CHOICE_SLOT = 2, CHOICE_EQUIP = 3, CHOICE_TRAIN = 4, CHOICE_ITEM = 5,
            CHOICE_MEMBER = 6, CHOICE_REALM = 7, CHOICE_SAVE = 8, CHOICE_LOAD = 9;

    /**
     * currentMode is read and then reset to 0, so a later menu that is not a shop opens on the
     * tabs; a shop id above 0 asks the trade choice at once.
     */
    public MenuPanel(BaseScreen screen) {
        super(screen);
        shop = owner.currentMode;
        owner.currentMode = 0;
        if (shop > 0) {
            openShop(shop);
        }
        spirit = new SpiritPanel(this);
        spirit.load();
    }

    /** the realm layer to train next; the realm picture lights the slots below it */
    public final int getNextRealmLevel() {
        // Example: with realmLayer 2 the picture treats layer 3 as next.
        return realmLayer + 1;
    }

    /**
     * Turns the party position into the creature index that the tables use.
     */
    private int unit() {
        return owner.party.unit(member);
    }

    public final void show(String text) {
        notice = text;
        // Resetting the box makes the new message start from its beginning.
        box.reset();
    }

    private void ask(int kind, String title, String[] options) {
        // Replaces any pending choice; title may be null for a choice with no prompt.
        choice = new ChoicePanel();
        choiceKind = kind;
        prompt = title;
        choiceOptions = options;
    }

    // ---- items and the bag

    /** the table rows a shop tab offers: 0 medicines, 1-5 equipment of that level, 6 the level-60 artifacts */
    public static Vector offers(int shop, int tab) {
        // Results are table row indices kept as strings. Rows whose field 0 is "2" are equipment,
        // and their first parsed number is their level; other rows are medicine only when field 3
        // is above 0. Tab 0 takes medicine, tabs 1 to 5 take equipment of level tab*10, and tab 6
        // takes level 60. The portable shop sells all, shop 2 only tab 0, shop 1 only tab 6, shops
        // 8 and 10 slot-0 equipment, and shops 9 and 11 other slots. Example: shop 8, tab 2 gives
        // level-20 slot-0 equipment. Medicine has slot -1, so shop 8's tab 0 is empty.
        Vector v = new Vector();
        for (int i = 0; i < ItemLoader.itemFields.length; i++) {
            boolean equipment = ItemLoader.itemFields[i][0].equals("2");
            boolean medicine = !equipment && Integer.parseInt(ItemLoader.itemFields[i][3]) > 0;
            int level = equipment ? ItemLoader.itemValues[i][0] : 0;
            int slot = equipment ? Integer.parseInt(ItemLoader.itemFields[i][4]) : -1;
            boolean inTab = tab == 0 ? medicine : equipment && level == (tab == 6 ? 60 : tab * 10);
            boolean sold = shop == PORTABLE_SHOP || shop == 2 && tab == 0 || shop == 1 && tab == 6
                    || (shop == 8 || shop == 10) && slot == 0 && tab < 6 || (shop == 9 || shop == 11) && slot > 0 && tab < 6;
            if (inTab && sold) {
                v.addElement(String.valueOf(i));
            }
        }
        return v;
    }

    /** the bag's items of a tab, one entry a kind, in table order */
    public static Vector bagItems(int tab) {
        // Tab -1 takes the whole bag. Tab 0 takes any non-equipment row, whatever its field 3
        // holds.
        Vector v = new Vector();
        for (int i = 0; i < CatalogList.items.size(); i++) {
            String id = (String) CatalogList.items.elementAt(i);
            int item = Integer.parseInt(id);
            boolean equipment = ItemLoader.itemFields[item][0].equals("2");
            boolean inTab = tab < 0 || (tab == 0 ? !equipment : equipment && ItemLoader.itemValues[item][0] == (tab == 6 ? 60 : tab * 10));
            // Each kind is kept once and put in place by a backward insertion scan, so ids come
            // out ascending: a bag of "7","3","7","5" gives "3","5","7".
            if (inTab && !v.contains(id)) {
                int at = v.size();
                while (at > 0 && Integer.parseInt((String) v.elementAt(at - 1)) > item) {
                    at--;
                }
                v.insertElementAt(id, at);
            }
        }
        return v;
    }

    public static int count(String id) {
        // Copies of one kind in the bag, compared as strings, since the bag holds ids as text.
        int n = 0;
        for (int i = 0; i < CatalogList.items.size(); i++) {
            if (id.equals(CatalogList.items.elementAt(i))) {
                n++;
            }
        }
        return n;
    }

    /** the bag holds Flags.maxItems items */
    public static boolean bagFull() {
        // Uses >=, so a bag at exactly maxItems already counts as full.
        return CatalogList.items.size() >= Flags.maxItems;
    }

    public final String buy(int item) {
        // Money is checked before space, so a player who is short of money and has a full bag gets
        // the money text. Money is taken only after both checks pass.
        int price = ItemLoader.price(item);
        if (owner.money < price) {
            return Flags.buyTexts[2];
        }
        if (bagFull()) {
            return Flags.buyTexts[1];
        }
        owner.money -= price;
        CatalogList.add(String.valueOf(item));
        return Flags.buyTexts[0];
    }

    public final String sell(int item) {
        // Takes one copy out of the bag and pays half the price, rounded down by integer division:
        // a price of 75 gives 37.
        CatalogList.items.removeElement(String.valueOf(item));
        owner.money += ItemLoader.price(item) / 2;
        return Flags.sellTexts[4];
    }

    /** a medicine on a party member; null when used */
    public final String use(int item, int u) {
        // Field 3 is the medicine code and the first parsed number its amount. Only codes 1 and 4
        // are refused at full HP, and only 2 and 5 at full MP.
        int code = Integer.parseInt(ItemLoader.itemFields[item][3]);
        int value = ItemLoader.itemValues[item][0];
        boolean hpFull = CreatureTable.hp[u] >= CreatureTable.getMaxHp(u);
        boolean mpFull = CreatureTable.mp[u] >= CreatureTable.getMaxMp(u);
        if ((code == 1 || code == 4) && hpFull) {
            return text.shopMessages[10];
        }
        if ((code == 2 || code == 5) && mpFull) {
            return text.shopMessages[11];
        }
        // For a code heal does not know, the amount goes to owner.spirit instead. Either way one
        // copy leaves the bag.
        if (!heal(code, u, value)) {
            owner.spirit += value;
        }
        CatalogList.items.removeElement(String.valueOf(item));
        // Null means used, so notice() shows nothing.
        return null;
    }

    /** a medicine's code: 1 HP, 2 MP, 4 HP percent, 5 MP percent; false for any other code */
    public static boolean heal(int code, int u, int value) {
        if (code == 1) {
            CreatureTable.healHp(u, value);
        } else if (code == 2) {
            CreatureTable.healMp(u, value);
        } else if (code == 4) {
            CreatureTable.healHpPercent(u, value);
        } else if (code == 5) {
            CreatureTable.healMpPercent(u, value);
        } else {
            return false;
        }
        return true;
    }

    // ---- equipment

    /** the bag's equipment that this member's class can wear in the slot */
    public final Vector usable(int u, int slot) {
        Vector v = new Vector();
        // The bag ids come ascending and once per kind. Field 3 "6" lets any member wear the item,
        // otherwise field 3 must equal the creature index u, and field 4 must be the slot.
        Vector all = bagItems(-1);
        for (int i = 0; i < all.size(); i++) {
            int item = Integer.parseInt((String) all.elementAt(i));
            String[] f = ItemLoader.itemFields[item];
            if (f[0].equals("2") && (f[3].equals("6") || Integer.parseInt(f[3]) == u) && Integer.parseInt(f[4]) == slot) {
                v.addElement(all.elementAt(i));
            }
        }
        return v;
    }

    public final String equip(int u, int slot, int item) {
        // The old item is read before learnSkill changes the slot. When learnSkill fails, nothing
        // leaves the bag.
        int old = SkillTable.learned[u][slot];
        if (!SkillTable.learnSkill(u, slot, item)) {
            return text.equipMessages[0];
        }
        // One item leaves the bag before the old one comes back, so the bag never grows here and
        // no full check is needed.
        CatalogList.items.removeElement(String.valueOf(item));
        if (old >= 0) {
            CatalogList.add(String.valueOf(old));
        }
        return null;
    }

    public final String unequip(int u, int slot) {
        int old = SkillTable.learned[u][slot];
        // An empty slot is reported before a full bag.
        if (old < 0) {
            return text.equipMessages[5];
        }
        if (bagFull()) {
            return text.equipMessages[1];
        }
        SkillTable.forgetSkill(u, slot);
        CatalogList.add(String.valueOf(old));
        return null;
    }

    // ---- skills and 真元

    public final int cost(int level) {
        // A linear price with a cap: with baseCost 50 and maxCost 300, level 4 costs 200 and level
        // 8 costs 300.
        return Math.min(config.maxCost, config.baseCost * level);
    }

    /** learns the skill at a place of the member's group, or raises it */
    public final String train(int u, int place) {
        // place indexes the member's skill group, and skillSlot finds the skill among the member's
        // learned queues, -1 when it is not learned.
        int skill = TableLoader.skillGroups[u][place];
        int slot = skillSlot(u, skill);
        if (slot < 0) {
            // For an unlearned skill, expTable[place] holds the needed member level and the spirit
            // price.
            if (CreatureTable.getLevel(u) < config.expTable[place][0]) {
                return text.trainMessages[11];
            }
            if (owner.spirit < config.expTable[place][1]) {
                return text.trainMessages[12];
            }
            owner.spirit -= config.expTable[place][1];
            // The skill is appended as a new queue, and its first entry goes to that last index.
            StageQueues.addQueue(u, skill);
            StageQueues.addEntry(u, StageQueues.skills[u].length - 1);
            return text.trainMessages[13];
        }
        // A learned skill is raised for cost() of its current level.
        int price = cost(StageQueues.levels[u][slot]);
        if (owner.spirit < price) {
            return text.trainMessages[16];
        }
        owner.spirit -= price;
        StageQueues.addEntry(u, slot);
        return text.trainMessages[15];
    }

    public static int skillSlot(int u, int skill) {
        // Linear search that returns the first matching index.
        for (int i = 0; i < StageQueues.skills[u].length; i++) {
            if (StageQueues.skills[u][i] == skill) {
                return i;
            }
        }
        return -1;
    }

    /** the 真元 opens after the first story fight */
    public static boolean realmOpen() {
        // Strictly greater: progress equal to the first id still keeps the tab locked.
        return GameState.progress > GameData.getIds()[0];
    }

    /** trains the next layer: its statTable row goes to every member's bonuses */
    public final String trainRealm() {
        int level = realmLayer + 1;
        // Null once every layer is trained; act() does not offer this choice then.
        if (level > config.statTable.length) {
            return null;
        }
        if (owner.spirit < cost(level)) {
            return text.immortalMessages[2];
        }
        owner.spirit -= cost(level);
        realmLayer = level;
        int[] add = config.statTable[level - 1];
        // The loop runs over every creature in CreatureTable, not only the party, and the cost is
        // paid once.
        for (int i = 0; i < CreatureTable.level.length; i++) {
            CreatureTable.attackBonus[i] += add[0];
            CreatureTable.defenseBonus[i] += add[1];
            CreatureTable.critBonus[i] += add[2];
            CreatureTable.evadeBonus[i] += add[3];
        }
        return text.immortalMessages[1];
    }

    // ---- shop

    private void openShop(int id) {
        // Asking the trade choice again sends the shop back to step 0; a right soft key in a shop
        // list comes here.
        shop = id;
        shopStep = 0;
        ask(CHOICE_TRADE, Flags.shopTexts[0], Flags.tradeOptions);
    }

    private int[] shopTabs() {
        // The values are offers()/bagItems() tab numbers. Selling and the portable shop show bag
        // tabs 0 to 5, shop 2 medicine, shop 1 the level-60 tab, and any other shop equipment
        // levels 1 to 5.
        if (selling || shop == PORTABLE_SHOP) {
            return new int[]{0, 1, 2, 3, 4, 5};
        }
        if (shop == 2) {
            return new int[]{0};
        }
        if (shop == 1) {
            return new int[]{6};
        }
        return new int[]{1, 2, 3, 4, 5};
    }

    private void refreshShopList() {
        int t = shopTabs()[shopTab];
        list = selling ? bagItems(t) : offers(shop, t);
        // Keeps row inside the new list; an empty list leaves it at 0.
        if (row >= list.size()) {
            row = Math.max(0, list.size() - 1);
        }
    }


    private void closeShop() {
        // A shop from the map goes back to the map. The portable shop goes back to battle only
        // when the menu came from battle, and otherwise stays in the menu with shop 0, which shows
        // the tabs.
        boolean fromMap = shop != PORTABLE_SHOP;
        shop = 0;
        shopStep = 0;
        if (fromMap) {
            owner.switchTo(owner.mapState);
        } else if (owner.previousState == owner.battleState) {
            owner.switchTo(owner.battleState);
        }
    }

    private void shopKey(int key) {
        int[] tabs = shopTabs();
        if (key == GameConfig.keyRightSoft) {
            openShop(shop);
        } else if (key == GameConfig.keyLeft || key == GameConfig.keyNum4) {
            // Adding length-1 steps back without a negative modulo: shopTab 0 of 5 goes to 4.
            shopTab = (shopTab + tabs.length - 1) % tabs.length;
            refreshShopList();
        } else if (key == GameConfig.keyRight || key == GameConfig.keyNum6) {
            shopTab = (shopTab + 1) % tabs.length;
            refreshShopList();
        } else if (key == GameConfig.keyUp || key == GameConfig.keyUpAlt) {
            // An empty list keeps row at 0 and avoids a modulo by zero.
            row = list.size() == 0 ? 0 : (row + list.size() - 1) % list.size();
        } else if (key == GameConfig.keyDown || key == GameConfig.keyDownAlt) {
            row = list.size() == 0 ? 0 : (row + 1) % list.size();
        } else if (key == GameConfig.keyFire || key == GameConfig.keyFireAlt || key == GameConfig.keyLeftSoft) {
            if (list.size() > 0) {
                int item = Integer.parseInt((String) list.elementAt(row));
                // The refresh after a sale or purchase drops kinds no longer in the bag and pulls
                // row back inside the list.
                show(selling ? sell(item) : buy(item));
                refreshShopList();
            }
        }
    }

    // ---- input

    public final void keyPressed(int key) {
        // This order sets which layer takes a key; only one layer sees each key.
        if (notice != null) {
            box.onKey(key);
            return;
        }
        if (choice != null) {
            choiceKey(key);
            return;
        }
        if (helpShown) {
            helpShown = false;
            return;
        }
        if (shop > 0) {
            shopKey(key);
            return;
        }
        // Unfocused, left and right change tabs, the right soft key leaves to the map, and fire,
        // down or the left soft key enter the tab.
        if (!focus) {
            if (key == GameConfig.keyLeft || key == GameConfig.keyNum4) {
                tab = (tab + text.tabNames.length - 1) % text.tabNames.length;
            } else if (key == GameConfig.keyRight || key == GameConfig.keyNum6) {
                tab = (tab + 1) % text.tabNames.length;
            } else if (key == GameConfig.keyRightSoft) {
                owner.switchTo(owner.mapState);
            } else if (key == GameConfig.keyFire || key == GameConfig.keyFireAlt || key == GameConfig.keyDown || key == GameConfig.keyLeftSoft) {
                // The 真元 tab shows a locked notice instead of taking focus until realmOpen().
                if (tab == TAB_REALM && !realmOpen()) {
                    show(text.zhenyuanLocked);
                } else {
                    focus = true;
                    row = 0;
                    dialog.resetScroll();
                }
            }
            return;
        }
        // On the 真元 tab the key also scrolls the dialog, and the row keys below still run.
        if (tab == TAB_REALM) {
            dialog.onKeyPressed(key);
        }
        int rows = rowCount();
        if (key == GameConfig.keyRightSoft) {
            focus = false;
        } else if (key == GameConfig.keyUp || key == GameConfig.keyUpAlt) {
            // Math.max keeps the modulo at least 1 when a tab has no rows.
            row = (row + rows - 1) % Math.max(1, rows);
        } else if (key == GameConfig.keyDown || key == GameConfig.keyDownAlt) {
            row = (row + 1) % Math.max(1, rows);
        } else if ((key == GameConfig.keyLeft || key == GameConfig.keyNum4) && tab < TAB_ITEM) {
            member = (member + owner.party.size() - 1) % owner.party.size();
        } else if ((key == GameConfig.keyRight || key == GameConfig.keyNum6) && tab < TAB_ITEM) {
            member = (member + 1) % owner.party.size();
        } else if (key == GameConfig.keyFire || key == GameConfig.keyFireAlt || key == GameConfig.keyLeftSoft) {
            act();
        }
    }

    private int rowCount() {
        if (tab == TAB_PARTY) {
            // Five equipment slots, the same five paintParty lists.
            return 5;
        } else if (tab == TAB_SKILL) {
            return TableLoader.skillGroups[unit()].length;
        } else if (tab == TAB_ITEM) {
            return bagItems(-1).size();
        } else if (tab == TAB_SYSTEM) {
            return systemItems().length;
        }
        return 1;
    }

    private String[] systemItems() {
        // Platform mode 1 picks menuItemsB, and any other mode menuItemsA.
        return PlatformInfo.getMode() == 1 ? text.menuItemsB : text.menuItemsA;
    }

    private void act() {
        if (tab == TAB_PARTY) {
            // Picks 0 (equip) and 1 (unequip) act in choiceKey; any other pick does nothing.
            ask(CHOICE_SLOT, null, new String[]{text.equipMessages[2], text.equipMessages[3], text.equipMessages[4]});
        } else if (tab == TAB_SKILL) {
            int u = unit();
            int skill = TableLoader.skillGroups[u][row];
            int slot = skillSlot(u, skill);
            // The prompt shows the needed level and spirit price for an unlearned skill, or the
            // current level and cost() for a learned one.
            String title = slot < 0
                    ? new StringBuffer(text.trainMessages[0]).append(config.expTable[row][0]).append(' ').append(text.trainMessages[1]).append(config.expTable[row][1]).append(' ').append(text.trainMessages[2]).toString()
                    : new StringBuffer(text.trainMessages[4]).append(StageQueues.levels[u][slot]).append(text.trainMessages[5]).append(' ').append(text.trainMessages[7]).append(cost(StageQueues.levels[u][slot])).append(text.trainMessages[8]).append(' ').append(text.trainMessages[9]).toString();
            ask(CHOICE_TRAIN, title, new String[]{Flags.shopTexts[3], Flags.shopTexts[4]});
        } else if (tab == TAB_ITEM) {
            // Use, sell, or another pick that does nothing; there is no choice for an empty bag.
            if (bagItems(-1).size() > 0) {
                ask(CHOICE_ITEM, null, new String[]{text.shopMessages[3], text.shopMessages[4], text.shopMessages[5]});
            }
        } else if (tab == TAB_REALM) {
            if (realmLayer < config.statTable.length) {
                ask(CHOICE_REALM, null, new String[]{Flags.shopTexts[3], Flags.shopTexts[4]});
            }
        } else {
            system(systemItems()[row]);
        }
    }

    /**
     * The picked text is matched against menuItemsB entries by content, whichever list is shown.
     * Entries 3 and 4 both open the URL of the "Tj1Url" app property.
     */
    private void system(String item) {
        String[] a = text.menuItemsB;
        if (item.equals(a[0])) {
            selling = false;
            openShop(PORTABLE_SHOP);
        } else if (item.equals(a[1])) {
            ask(CHOICE_SAVE, text.optionMessages[7], new String[]{Flags.shopTexts[3], Flags.shopTexts[4]});
        } else if (item.equals(a[2])) {
            // With no save, a notice is shown and no confirm is asked.
            if (BaseScreen.hasSave()) {
                ask(CHOICE_LOAD, text.optionMessages[8], new String[]{Flags.shopTexts[3], Flags.shopTexts[4]});
            } else {
                show(text.optionMessages[3]);
            }
        } else if (item.equals(a[3]) || item.equals(a[4])) {
            owner.midlet.openUrl(owner.midlet.getAppProperty("Tj1Url"));
        } else if (item.equals(a[5])) {
            Flags.musicOn = !Flags.musicOn;
            owner.soundPlayer.setSoundOn(Flags.musicOn);
        } else if (item.equals(a[6])) {
            helpShown = true;
        } else if (item.equals(a[7])) {
            owner.toTitle();
        }
    }

    private void choiceKey(int key) {
        // The right soft key cancels the choice, and cancelling the trade choice also leaves the
        // shop.
        if (key == GameConfig.keyRightSoft) {
            choice = null;
            if (choiceKind == CHOICE_TRADE) {
                closeShop();
            }
            return;
        }
        if (key != GameConfig.keyFire && key != GameConfig.keyFireAlt && key != GameConfig.keyLeftSoft) {
            choice.onKey(key);
            return;
        }
        // The choice is cleared before acting, so an action may open the next choice (equip list,
        // member list).
        int picked = choice.getSelected();
        int kind = choiceKind;
        choice = null;
        int u = unit();
        if (kind == CHOICE_TRADE) {
            // Pick 2 leaves; picks 0 and 1 open the buy or sell list from its first tab.
            if (picked == 2) {
                closeShop();
            } else {
                selling = picked == 1;
                shopStep = 1;
                shopTab = 0;
                row = 0;
                refreshShopList();
            }
        } else if (kind == CHOICE_SLOT && picked == 0) {
            // row is the slot here, and list is kept so the CHOICE_EQUIP pick maps back to an item
            // id.
            list = usable(u, row);
            if (list.size() == 0) {
                show(text.equipMessages[7]);
            } else {
                String[] names = new String[list.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = ItemLoader.itemFields[Integer.parseInt((String) list.elementAt(i))][1];
                }
                ask(CHOICE_EQUIP, text.equipMessages[6], names);
            }
        } else if (kind == CHOICE_SLOT && picked == 1) {
            notice(unequip(u, row));
        } else if (kind == CHOICE_EQUIP) {
            notice(equip(u, row, Integer.parseInt((String) list.elementAt(picked))));
        } else if (kind == CHOICE_TRAIN && picked == 0) {
            show(train(u, row));
        } else if (kind == CHOICE_ITEM && picked == 0 && !ItemLoader.itemFields[Integer.parseInt((String) bagItems(-1).elementAt(row))][0].equals("2")) {
            // list is kept, and row is not changed until CHOICE_MEMBER, so row still names the
            // item while picked names the party position.
            list = bagItems(-1);
            String[] names = new String[owner.party.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = Flags.partyNames[owner.party.unit(i)];
            }
            ask(CHOICE_MEMBER, null, names);
        } else if (kind == CHOICE_ITEM && picked == 1) {
            show(sell(Integer.parseInt((String) bagItems(-1).elementAt(row))));
            // A sale can remove the last copy of a kind, so row is pulled back inside the bag; an
            // empty bag gives max(0,-1) = 0.
            row = Math.max(0, Math.min(row, bagItems(-1).size() - 1));
        } else if (kind == CHOICE_MEMBER) {
            int item = Integer.parseInt((String) list.elementAt(row));
            notice(use(item, owner.party.unit(picked)));
            row = Math.max(0, Math.min(row, bagItems(-1).size() - 1));
        } else if (kind == CHOICE_REALM && picked == 0) {
            show(trainRealm());
        } else if (kind == CHOICE_SAVE && picked == 0) {
            // Only a save that succeeds shows a message.
            if (owner.save()) {
                show(text.optionMessages[2]);
            }
        } else if (kind == CHOICE_LOAD && picked == 0) {
            // A load that succeeds leaves the menu for the map.
            if (owner.load()) {
                owner.switchTo(owner.mapState);
            }
        }
    }

    private void notice(String text) {
        // Null results mean success with nothing to say.
        if (text != null) {
            show(text);
        }
    }

    public final void pointerEvent(int x, int y) {
        if (notice != null) {
            box.onPointer(x, y);
        } else if (choice != null) {
            // Touching an option confirms it by acting as the fire key.
            if (choice.onPointer(x, y)) {
                choiceKey(GameConfig.keyFire);
            }
        } else if (GameUtil.hitTest(x, y, GameConfig.rightSoftArea)) {
            keyPressed(GameConfig.keyRightSoft);
        } else if (GameUtil.hitTest(x, y, GameConfig.leftSoftArea)) {
            keyPressed(GameConfig.keyLeftSoft);
        } else if (shop == 0 && y < GameConfig.font.getHeight() + 8) {
            // The top band maps x straight to a tab: width 240 with 5 tabs and x 100 gives 500/240
            // = 2, the item tab.
            tab = x * text.tabNames.length / GameConfig.screenWidth;
            focus = false;
        } else if (focus && tab == TAB_REALM) {
            dialog.onPointerPressed(x, y);
        }
    }

    // ---- drawing

    private static int line() {
        // Row height used by every list and by the bottom lines.
        return GameConfig.font.getHeight() + 4;
    }

    private static void label(Graphics g, String s, int x, int y, boolean selected) {
        // The selected row is yellow, others white.
        GameUtil.drawString(g, s, x, y, Graphics.TOP | Graphics.LEFT, selected ? 0xffff00 : 0xffffff, 0);
    }

    /**
     * Draws the background first, then the shop or the tabs, then the money and spirit line, the
     * choice, and the notice last, so each layer covers the one before it.
     */
    public final void paint(Graphics g) {
        int w = GameConfig.screenWidth;
        g.setColor(0);
        g.fillRect(0, 0, w, GameConfig.screenHeight);
        if (shop > 0) {
            paintShop(g);
        } else {
            // Integer division, so a few pixels on the right may stay outside the tabs.
            int tw = w / text.tabNames.length;
            for (int i = 0; i < text.tabNames.length; i++) {
                UiPainter.drawFrame(g, i * tw, 0, tw, line() + 4, i == tab);
                GameUtil.drawString(g, text.tabNames[i], i * tw + (tw >> 1), 4, Graphics.TOP | Graphics.HCENTER, i == tab ? 0xffff00 : 0xffffff, 0);
            }
            int y = line() + 10;
            if (tab == TAB_PARTY) {
                paintParty(g, y);
            } else if (tab == TAB_SKILL) {
                paintSkills(g, y);
            } else if (tab == TAB_ITEM) {
                paintBag(g, y, bagItems(-1), false);
            } else if (tab == TAB_REALM) {
                // The tooltip shows only while focused and while a layer remains, for the next
                // layer and its cost().
                spirit.drawPanel(g, 0, -20);
                if (realmLayer < config.statTable.length && focus) {
                    GameUtil.fillTranslucentRect(g, GameConfig.boxX, GameConfig.boxY, GameConfig.boxW, GameConfig.boxH, 0xddeeeedd);
                    spirit.drawTooltip(g, realmLayer + 1, cost(realmLayer + 1));
                }
            } else {
                String[] items = systemItems();
                for (int i = 0; i < items.length; i++) {
                    label(g, items[i], 20, y + i * line(), focus && i == row);
                }
            }
            String hint = owner.storyScreen.currentHint();
            if (hint != null) {
                GameUtil.drawString(g, hint, w >> 1, GameConfig.screenHeight - 2 * line() - 4, Graphics.TOP | Graphics.HCENTER, 0x00ff00, 0);
            }
            // The help page covers the area below the tab strip with its title and
            // MenuBase.helpLines.
            if (helpShown) {
                g.setColor(0);
                g.fillRect(0, line() + 6, w, 200);
                label(g, text.menuItemsA[4], 20, line() + 10, false);
                for (int i = 0; i < MenuBase.helpLines.length; i++) {
                    label(g, MenuBase.helpLines[i], 20, (i + 2) * line() + 10, false);
                }
            }
        }
        // The money label takes the first two characters of shopTexts[8].
        GameUtil.drawString(g, new StringBuffer(Flags.shopTexts[8].substring(0, 2)).append(':').append(owner.money).append("  ").append(text.trainMessages[8]).append(':').append(owner.spirit).toString(), 4, GameConfig.screenHeight - line() - 4, Graphics.TOP | Graphics.LEFT, 0xffffff, 0);
        GameUtil.drawString(g, text.equipMessages[4], w - 4, GameConfig.screenHeight - 2, Graphics.BOTTOM | Graphics.RIGHT, 0xffffff, 0);
        if (choice != null) {
            choice.paint(g, prompt, choiceOptions);
        }
        // drawMessage returning true ends the notice, which gives keys back to the menu.
        if (notice != null && box.drawMessage(notice, g, false)) {
            notice = null;
        }
    }

    private void paintParty(Graphics g, int y) {
        int u = unit();
        label(g, new StringBuffer("< ").append(Flags.partyNames[u]).append(" Lv").append(CreatureTable.getLevel(u)).append(" >").toString(), 20, y, false);
        label(g, new StringBuffer("HP ").append(CreatureTable.hp[u]).append('/').append(CreatureTable.getMaxHp(u)).append("  MP ").append(CreatureTable.mp[u]).append('/').append(CreatureTable.getMaxMp(u)).toString(), 20, y + line(), false);
        // Four stats laid out in two columns: i%2 picks the column and i/2 the row, so i = 3 goes
        // to x 120 on the fourth line.
        int[] stats = {CreatureTable.getAttack(u), CreatureTable.getDefense(u), BattleScreen.critRate(u), CreatureTable.evadeBonus[u]};
        for (int i = 0; i < stats.length; i++) {
            label(g, new StringBuffer(text.combatStatNames[i]).append(' ').append(stats[i]).toString(), 20 + (i % 2) * 100, y + (2 + i / 2) * line(), false);
        }
        // Slots start on the sixth line, and the cursor row lights the slot.
        for (int slot = 0; slot < 5; slot++) {
            int item = SkillTable.learned[u][slot];
            label(g, item < 0 ? text.equipMessages[5] : ItemLoader.itemFields[item][1], 20, y + (5 + slot) * line(), focus && slot == row);
        }
    }

    private void paintSkills(Graphics g, int y) {
        int u = unit();
        label(g, new StringBuffer("< ").append(Flags.partyNames[u]).append(" >").toString(), 20, y, false);
        int[] group = TableLoader.skillGroups[u];
        for (int i = 0; i < group.length; i++) {
            int slot = skillSlot(u, group[i]);
            // An unlearned skill shows its needed level, a learned one its current level.
            String level = slot < 0 ? new StringBuffer(text.trainMessages[0]).append(config.expTable[i][0]).toString()
                    : new StringBuffer(String.valueOf(StageQueues.levels[u][slot])).append(text.trainMessages[5]).toString();
            label(g, new StringBuffer(TableLoader.skills[group[i]][1]).append("  ").append(level).toString(), 20, y + (1 + i) * line(), focus && i == row);
        }
    }

    private void paintBag(Graphics g, int y, Vector items, boolean prices) {
        if (items.size() == 0) {
            label(g, selling || !prices ? Flags.sellTexts[1] : "", 20, y, false);
        }
        // A window of ten rows that scrolls so that row is the last one shown: row 12 gives first
        // 3, showing rows 3 to 12.
        int first = Math.max(0, row - 9);
        for (int i = first; i < items.size() && i < first + 10; i++) {
            String id = (String) items.elementAt(i);
            int item = Integer.parseInt(id);
            StringBuffer sb = new StringBuffer(ItemLoader.itemFields[item][1]);
            if (prices) {
                // In a shop the price shows, halved when selling; the copy count shows in the bag
                // tab and when selling.
                sb.append("  ").append(selling ? ItemLoader.price(item) / 2 : ItemLoader.price(item));
            }
            if (!prices || selling) {
                sb.append("  x").append(count(id));
            }
            label(g, sb.toString(), 20, y + (i - first) * line(), (focus || prices) && i == row);
        }
    }

    private void paintShop(Graphics g) {
        // Nothing is drawn while the trade choice is asked; paint draws that choice itself.
        if (shopStep == 0) {
            return;
        }
        int[] tabs = shopTabs();
        StringBuffer title = new StringBuffer(selling ? Flags.sellTexts[0] : Flags.tradeOptions[0]);
        // Only tabs below 6 have a level name; the artifact tab shows the plain title.
        if (tabs[shopTab] < 6) {
            title.append("  < ").append(text.equipLevelNames[tabs[shopTab]]).append(" >");
        }
        GameUtil.drawString(g, title.toString(), GameConfig.screenWidth >> 1, 4, Graphics.TOP | Graphics.HCENTER, 0xffff00, 0);
        int y = line() + 10;
        if (list.size() == 0 && selling) {
            // An empty sell list shows sellTexts[1] for medicine and sellTexts[2] for equipment.
            label(g, Flags.sellTexts[tabs[shopTab] == 0 ? 1 : 2], 20, y, false);
        } else {
            paintBag(g, y, list, true);
        }
        if (selling && list.size() > 0) {
            // When selling, the selected item's half price is shown as the total.
            label(g, new StringBuffer(Flags.totalLabel).append(':').append(ItemLoader.price(Integer.parseInt((String) list.elementAt(row))) / 2).toString(), 20, GameConfig.screenHeight - 3 * line() - 4, false);
        }
    }

    public final void update() {
        // Called every frame, so the spirit panel is cleared each time.
        spirit.clear();
    }
}
