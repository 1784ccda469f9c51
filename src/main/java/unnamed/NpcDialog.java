/*
 * Routes NPC interaction events to handlers that pick dialog text by a response code and pass it
 * to the inherited setDialog, sometimes after setSprites and sometimes followed by fireEvent.
 * handleEvent selects the handler by event id, and each handler then switches on the response
 * value. Unmatched ids or responses do nothing, except in handleFairy, where every nonzero
 * response gets the reminder line. Each dialog is a one-row table of six strings: the text, the
 * speaker, then four fields whose pattern is kept consistent across the file. Three handlers
 * choose one of three lines at random.
 */
package unnamed;

/** Code handling NPC dialog */

public final class NpcDialog extends EventHandler {

    /**
     * Passes the canvas straight to EventHandler; this class keeps no state of its own.
     */
    public NpcDialog(GameCanvas aParent) {
        super(aParent);
    }

    @Override
    public final void handleEvent(int eventId, int extra) {
        // Ids 3 and 20 ignore extra, and ids with no case here fall out of the switch without
        // setting any dialog.
        switch (eventId) {
            case 11:
                handleMerchants(extra);
                return;
            case 2:
                handleFairy(extra);
                return;
            case 23:
                handleWaterElder(extra);
                return;
            case 20:
                showIceLake();
                return;
            case 13:
                handleQuest1(extra);
                return;
            case 14:
                handleQuest2(extra);
                return;
            case 8:
                handleQuest3(extra);
                return;
            case 9:
                handleQuest4(extra);
                return;
            case 3:
                showSpecialSale();
                return;
            case 26:
                handleShop(extra);
                return;
        }
    }

    /** Quest 1: urge the player on */
    private void handleQuest1(int response) {
        switch (response) {
            case 100:
                showQuestIntro();
                return;
        }
    }

    private void showQuestIntro() {
        // Rows set after setSprites use "0" and "-1" in the third and fourth fields and a negative
        // fifth field paired with the sprite list in every such call in this file: {0} goes with
        // "-1", {1} with "-2" and {2} with "-3", so keep the pair matched when changing either.
        setSprites(new int[1]);
        String[][] dialog = {{"我们快杀过去吧，别乱跑了。", "何壬生", "0", "-1", "-1", "6"}};
        setDialog(dialog);
    }

    /** Quest 2: magic relic legend or a reminder */
    private void handleQuest2(int response) {
        switch (response) {
            case 0:
                // Rows without setSprites leave the third and fourth fields null and put 100 plus
                // the response in the fifth field, as every handler here does: response 0 gives
                // "100".
                String[][] dialog = {
                        {
                                "传说，上古仙魔大战时，在人界遗落了许多魔兵仙器，后由鬼帝施法将其封印在+乾坤箱#中，想要得到它们可不是件容易的事哦！",
                                "阴阳师", null, null, "100", "6"
                        }
                };
                setDialog(dialog);
                return;
            case 100:
                showQuestWait();
                return;
        }
    }

    private void showQuestWait() {
        setSprites(new int[1]);
        String[][] dialog = {{"还是先去+绝阳壁#释放冤魂吧。", "何壬生", "0", "-1", "-1", "6"}};
        setDialog(dialog);
    }

    /** Quest3: seal check */
    private void handleQuest3(int response) {
        switch (response) {
            case 100:
                showSealBlocked();
                return;
        }
    }

    private void showSealBlocked() {
        // The sprite list {2} pairs with "-3" in the row, the same pairing that both direction
        // hints below use.
        setSprites(new int[]{2});
        String[][] dialog = {{"封印未解除，无法通过。", "李兰寻", "0", "-1", "-3", "6"}};
        setDialog(dialog);
    }

    /** Quest4: wrong-direction hints */
    private void handleQuest4(int response) {
        switch (response) {
            case 100:
                showDirectionA();
                return;
            case 101:
                showDirectionB();
                return;
        }
    }

    private void showDirectionA() {
        setSprites(new int[]{2});
        String[][] dialog = {{"+无天涧#不在这个方向。", "李兰寻", "0", "-1", "-3", "6"}};
        setDialog(dialog);
    }

    private void showDirectionB() {
        setSprites(new int[]{2});
        String[][] dialog = {{"+冤泽#不在这个方向。", "李兰寻", "0", "-1", "-3", "6"}};
        setDialog(dialog);
    }

    /** Blocked-path messages */
    private void handleShop(int response) {
        // Responses 100 to 103 each map to one fixed line from the same speaker with sprite list
        // {0}; any other value sets no dialog.
        switch (response) {
            case 100:
                showNotYet();
                return;
            case 101:
                showPlotIncomplete();
                return;
            case 102:
                showDirectionC();
                return;
            case 103:
                showReturnMaster();
                return;
        }
    }

    private void showNotYet() {
        setSprites(new int[1]);
        String[][] dialog = {{"目前不能过去。", "何壬生", "0", "-1", "-1", "6"}};
        setDialog(dialog);
    }

    private void showPlotIncomplete() {
        setSprites(new int[1]);
        String[][] dialog = {{"剧情未完成，还不能过去。", "何壬生", "0", "-1", "-1", "6"}};
        setDialog(dialog);
    }

    private void showDirectionC() {
        setSprites(new int[1]);
        String[][] dialog = {{"+忘川畔#不在这个方向。", "何壬生", "0", "-1", "-1", "6"}};
        setDialog(dialog);
    }

    private void showReturnMaster() {
        setSprites(new int[1]);
        String[][] dialog = {{"还是先回+忘川畔#见族长吧。", "何壬生", "0", "-1", "-1", "6"}};
        setDialog(dialog);
    }

    /** Guard gossip or a reminder */
    private void handleFairy(int response) {
        if (response == 0) {
            // The result is used as an index into the three-line list below, so it must stay
            // within 0 to 2; adding a line means widening this range as well.
            int iRandom = ImageLoader.nextInt(0, 3);
            String[] dialogList = {
                    "成天站在这里好无聊啊，一个妹子都没有，真怀念当初在人界的日子啊！",
                    "神皇被杀了，但是哥还在，一样可以hold住！",
                    "哥修真百年飞升仙界，就是为了能找个仙女什么的，结果这里什么都木有……"
            };
            String[][] dialog = {{dialogList[iRandom], "仙界卫兵", null, null, "100", "6"}};
            setDialog(dialog);
            return;
        }

        // any other response
        setSprites(new int[1]);
        String[][] dialog = {{"我们还是先去淬炼+番天印#吧。", "何壬生", "0", "-1", "-1", "6"}};
        setDialog(dialog);
    }

    /** Special sale entry */
    private void showSpecialSale() {
        String[][] dialog = {
                {
                        "神器专售，贵的吓人……", "散仙", null, null, "100", "6"
                }
        };
        setDialog(dialog);
        // The dialog is set first and the event fired second, the same order that every merchant
        // case in this file uses.
        fireEvent(1);
    }

    /** Ice lake direction hint */
    private void showIceLake() {
        setSprites(new int[]{1});
        String[][] dialog = {{"+冰锁池#不在这个方向。", "七夜香", "0", "-1", "-2", "6"}};
        setDialog(dialog);
    }

    /** Water elder lecture and shop entry dialog */
    private void handleWaterElder(int response) {
        switch (response) {
            case 0: {
                    // Same random pick as handleFairy: three lines, with the index taken from
                    // nextInt(0, 3).
                    int iRandom = ImageLoader.nextInt(0, 3);
                    String[] dialogList = {
                            "士人有百折不回之真心，才有万变不穷之妙用。",
                            "红烛烧残，万念自然厌冷。黄粱梦破，一身亦似云浮。",
                            "心体光明，暗室中有青天。念头暗昧，白日下有厉鬼。"
                    };
                    String[][] dialog = {{dialogList[iRandom], "水妖族长", null, null, "100", "6"}};
                    setDialog(dialog);
                }
                return;
            // Response 100 is the only case in this handler that calls setSprites, and it pairs
            // {1} with "-2" just as showIceLake does.
            case 100:
                {
                    setSprites(new int[]{1});
                    String[][] dialog = {{"我们还是先去见族长吧～", "七夜香", "0", "-1", "-2", "6"}};
                    setDialog(dialog);
                }
                return;
            case 1:
                {
                    String[][] dialog = {
                            {"武器专卖，欢迎选购。", "武器商", null, null, "101", "6"}
                    };
                    setDialog(dialog);
                    // Rows with the same weapon and equipment speakers fire 8 and 9 in
                    // handleMerchants but 10 and 11 here, so the event ids belong to the handler,
                    // not to the speaker.
                    fireEvent(10);
                }
                return;
            case 2:
                {
                    String[][] dialog = {
                            {"亲，今年新款仙衣魔甲到货了哦！", "装备商", null, null, "102", "6"}
                    };
                    setDialog(dialog);
                    fireEvent(11);
                }
                return;
        }
    }

    /** Merchants and an idle NPC */
    private void handleMerchants(int response) {
        // Cases end with break rather than return, which has the same effect because nothing
        // follows the switch; case 3 is the only case here that fires no event.
        switch (response) {
            case 3: {
                    int iRandom = ImageLoader.nextInt(0, 3);
                    String[] dialogList = {
                            "大梦谁先觉，平生我自知。草堂春睡足，窗外日迟迟。",
                            "哥的梦想：睡觉睡到自然醒，数钱数到手抽筋～",
                            "做NPC呢，最要紧的就是开心。出镜率的事呢，是不能强求的。呐，没人过来找你，是他们不懂得珍惜。发生这种事呢，大家都不想的。呐，好好站着，总有上镜那一天的。"
                    };
                    // The fifth field "103" follows the 100-plus-response rule even for this idle
                    // line, which fires no event.
                    String[][] dialog = {
                            {dialogList[iRandom], "诸葛暗", null, null, "103", "6"}
                    };
                    setDialog(dialog);
                }
                break;
            case 0: {
                    String[][] dialog = {
                            {"亲，我这有上好武器哦！来看看吧，要记得给好评哦！", "武器商", null, null, "100", "6"}
                    };
                    setDialog(dialog);
                    fireEvent(8);
                    break;
                }
            case 1: {
                    String[][] dialog = {
                            {"一分钱一分货，两分钱买一送一！", "装备商", null, null, "101", "6"}
                    };
                    setDialog(dialog);
                    fireEvent(9);
                    break;
                }
            case 2: {
                    String[][] dialog = {
                            {
                                    "无论是天山雪莲，还是地府魔涎，只要你能想到的东西，都能入药成丹！",
                                    "药品商", null, null, "102", "6"
                            }
                    };
                    setDialog(dialog);
                    fireEvent(2);
                }
                break;
        }
    }

}
