package com.dorrolia.hcim.connector;

import com.dorrolia.hcim.utils.HCTools;

/**
 * 通信协议数据包：头部 Spell 加上消息体
 */
public class Arcane extends Mana {

    /**
     * Made with only a body, the spell is null and toByteArray yields an empty array until
     * setSpell.
     */
    private Spell spell; // 头部
    private byte[] body; // 内体

    public Arcane(Spell spell, byte[] body) {
        super();
        this.spell = spell;
        this.body = body;
    }

    public Arcane(byte[] body) {
        super();
        this.body = body;
    }

    public Spell getSpell() {
        return spell;
    }

    /**
     * Setters return this so calls can be chained.
     */
    public Arcane setSpell(Spell spell) {
        this.spell = spell;
        return this;
    }

    public byte[] getBody() {
        return body;
    }

    public Arcane setBody(byte[] body) {
        this.body = body;
        return this;
    }

    @Override
    public String toString() {
        return HCTools.toString(toByteArray());
    }

    @Override
    public String toStream() {
        // Decodes the bytes with the platform default charset.
        return new String(toByteArray());
    }

    @Override
    public byte[] toByteArray() {
        byte[] data;
        try {
            byte[] head = spell.toByteArray(); // 先转换成头数据
            byte[] last = HCTools.mergeByteArray(head, body); // 拼上体数据
            data = last;
        } catch (Exception e) {
            e.printStackTrace();
            data = new byte[0];
        }
        return data;
    }

}
