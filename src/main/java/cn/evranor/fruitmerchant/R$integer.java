package cn.evranor.fruitmerchant;

public final class R$integer {
    /**
     * Type byte 0x08 marks integer resources. The field is the id for looking up the integer, not
     * the integer itself.
     */
    public static final int abc_max_action_buttons = 0x7f080000;

    public R$integer() {
    }
}
