/*
 * Builds one collapsible GUI entry for a module. The constructor turns each setting into a Row,
 * except the module's own activation bind, which is kept as key. render moves the animations
 * forward each frame. It then draws the header, the clipped body of rows, the friend list or
 * config list, and finally the keybind overlay. click, pressed and mousePressed route input by
 * priority: a listening row first, then the bind overlay, then the body. Callers must call render
 * before click so that the animation state and hover flags match what is on screen.
 */
package norvirex.uk.daduncs.gui;

import norvirex.uk.daduncs.module.modules.client.Configs;
import norvirex.uk.daduncs.module.modules.client.Friends;
import norvirex.uk.daduncs.module.setting.Setting;
import norvirex.uk.daduncs.module.setting.bind;
import norvirex.uk.daduncs.render.Render2D;
import norvirex.uk.daduncs.utils.Sounds;
import norvirex.uk.daduncs.utils.TextRenderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_640;

import org.lwjgl.glfw.GLFW;

public final class Card {
    /**
     * Header strip height in pixels. A collapsed card is exactly this tall, and header hit tests,
     * the clip top and the bind overlay all measure from it.
     */
    public static final int HEAD=38;
    private static final int PAD=14;
    private static final int SLIDE=23;
    private static final int GLYPH=23;
    private static final class_2960 INFO=class_2960.method_60655("system","textures/gui/description.png");
    private static final class_2960 BIN=class_2960.method_60655("system","textures/gui/delete.png");
    /**
     * Bind overlay states: middle-clicking the header goes to CHOOSING, picking toggle or hold
     * goes to LISTENING, and the next key or mouse button returns it to CLOSED.
     */
    private static final int CLOSED=0;
    private static final int CHOOSING=1;
    private static final int LISTENING=2;

    private final norvirex.uk.daduncs.module.Module module;
    private final List<Row> rows=new ArrayList<>();
    private final bind key;
    private final ConfigList configList;
    private final Sprite check=new Sprite("checkmark");
    /**
     * open drives body height, on the enabled fade and slide, hover the header tint, menu the bind
     * overlay and tip the info icon. Each is retargeted with to and stepped with update inside
     * render.
     */
    private final Anim open=new Anim(0f,8f);
    private final Anim on=new Anim(0f,7f);
    private final Anim hover=new Anim(0f,8f);
    private final Anim menu=new Anim(0f,8f);
    private final Anim tip=new Anim(0f,9f);
    private boolean expanded;
    private boolean wasEnabled;
    private boolean wasHovered;
    /**
     * Opacity from the latest render call, reused by renderFriends and renderMenu, which take no
     * alpha parameter.
     */
    private float alpha=1f;
    private int binding=CLOSED;
    /**
     * Cleared at the start of every render and set only by a hovered row inside the visible body,
     * so it always reflects the latest frame.
     */
    private CharSequence hoveredSettingDescription;

    public Card(norvirex.uk.daduncs.module.Module module){
        this.module=module;
        bind found=null;
        for(Setting<?> setting:module.getSettings()){
            // The activation bind goes to the header badge instead of a row; if several qualify,
            // the last one wins.
            if(setting instanceof bind value&&value.isModuleKey()){
                found=value;
            }else{
                rows.add(new Row(setting));
            }
        }
        key=found;
        configList=module instanceof Configs?new ConfigList():null;
        // Snapping means an already enabled module starts fully lit, and setting wasEnabled stops
        // the checkmark from replaying on the first frame.
        on.snap(module.isEnabled()?1f:0f);
        wasEnabled=module.isEnabled();
    }

    public norvirex.uk.daduncs.module.Module module(){
        return module;
    }

    public List<Row> rows(){
        return rows;
    }

    public CharSequence hoveredSettingDescription(){
        return hoveredSettingDescription;
    }

    /**
     * True while the overlay or any row waits for input, so the caller can send keys here.
     */
    public boolean binding(){
        if(binding!=CLOSED){
            return true;
        }
        for(Row row:rows){
            if(row.listening()){
                return true;
            }
        }
        return false;
    }

    private int stack(){
        int total=0;
        for(Row row:rows){
            total+=row.height();
        }
        return total;
    }

    /**
     * Body height scales with the open animation. For example, rows totalling 60, two friends and
     * no configs give 38+60+44+0+11=153 fully open, and 38+0.5*115=95 half open after the int
     * cast.
     */
    public int height(){
        return (int)(HEAD+open.get()*(stack()+friends()*22+configs()+11));
    }

    private int friends(){
        if(!(module instanceof Friends)){
            return 0;
        }
        return norvirex.uk.daduncs.System.INSTANCE.getFriendManager().getShownFriends().size();
    }

    private int configs(){
        return configList!=null?configList.height():0;
    }

    public void render(class_332 context,int x,int y,int width,int mouseX,int mouseY,float delta,float alpha){
        this.alpha=alpha;
        hoveredSettingDescription=null;
        // A card with no rows and no config entries folds itself shut.
        if(expanded&&rows.isEmpty()&&configs()==0){
            expanded=false;
        }
        // Rising edge only: the checkmark animation replays when the module turns on, not on every
        // enabled frame.
        if(module.isEnabled()&&!wasEnabled){
            check.play();
        }
        wasEnabled=module.isEnabled();
        open.to(expanded?1f:0f);
        on.to(module.isEnabled()?1f:0f);
        boolean over=hovered(x,y,width,mouseX,mouseY);
        // The hover sound plays once on entry, not every frame.
        if(over&&!wasHovered){
            Sounds.hover();
        }
        wasHovered=over;
        hover.to(over?1f:0f);
        menu.to(binding!=CLOSED?1f:0f);
        open.update(delta);
        on.update(delta);
        hover.update(delta);
        menu.update(delta);
        int background=Theme.lerp(Theme.card,Theme.cardHover,hover.get());
        Render2D.drawBlurRoundRect(context,x,y,width,height(),Theme.CARD_ROUND,1f,Theme.BLUR*alpha,background,alpha);
        float slide=SLIDE*on.get();
        int colour=Theme.fade(Theme.lerp(Theme.text,Theme.accent,on.get()),alpha);
        if(on.get()>0.01f){
            // The checkmark grows from a quarter of its size to full size along the overshoot
            // curve, while the name slides right by up to SLIDE pixels to make room.
            float mark=GLYPH*(0.25f+0.75f*on.overshoot());
            Render2D.drawRoundImage(context,x+9+(GLYPH-mark)/2f,y+(HEAD-mark)/2f+1f,mark,mark,0f,check.get(),Theme.fade(Theme.accent,on.get()*alpha));
        }
        TextRenderer.drawLabelMenu(module.getName(),context,(int)(x+PAD-1+slide),y+19-1,colour);
        if(module.getTag()!=null){
            int badge=TextRenderer.tinyWidth(module.getTag())+10;
            int badgeX=(int)(x+PAD+4+slide)+TextRenderer.menuWidth(module.getName());
            Render2D.drawRoundRect(context,badgeX,y+19f-7f,badge,13f,6.5f,Theme.fade(Theme.accent,alpha*0.22f));
            TextRenderer.drawTiny(module.getTag(),context,badgeX+5,y+19-1,Theme.fade(Theme.accent,alpha));
        }
        int right=x+width;
        // Info icon hit box. Setting tip's target here is what overInfo reads.
        boolean overInfo=mouseX>=right-38&&mouseX<=right-8&&mouseY>=y+7&&mouseY<=y+37;
        tip.to(overInfo?1f:0f);
        tip.update(delta);
        int infoColour=Theme.fade(Theme.lerp(Theme.muted,Theme.accent,on.get()),alpha);
        Render2D.drawRoundImage(context,right-36,y+7.5f,GLYPH,GLYPH,0f,INFO,infoColour);
        // A key of -1 means unbound, so no badge is drawn.
        if(key!=null&&key.getKey()!=-1){
            String label=key.getKeyName();
            int badge=TextRenderer.smallWidth(label)+14;
            Render2D.drawRoundRect(context,right-44-badge,y+19f-8f,badge,16f,5f,Theme.fade(Theme.field,alpha));
            TextRenderer.drawSmall(label,context,right-37-badge,y+19-1,Theme.fade(Theme.accent,alpha));
        }
        if(open.get()>0.01f){
            int bottom=y+height();
            if(bottom>y+HEAD){
                Render2D.drawRoundRect(context,x+PAD,y+34,width-PAD-10,1f,0.5f,Theme.fade(Theme.divider,open.get()*alpha));
                // Clips drawing to the band between the header and the current animated bottom, so
                // a half-open card hides the rows beyond it. The call after the loop ends the
                // clip.
                context.method_44379(x,y+HEAD,x+width,bottom);
                int rowY=y+41;
                for(Row row:rows){
                    row.render(context,x+PAD,rowY,right-10,mouseX,mouseY,delta,alpha);
                    // Rows that are clipped out can still report hover, so a description is taken
                    // only when the pointer is inside the visible band. The last qualifying row
                    // wins.
                    boolean inScissor=mouseY>=y+HEAD&&mouseY<=bottom;
                    if(inScissor&&row.isHovered()&&row.getSetting().shouldShowDescription()&&row.getSetting().getDescription()!=null){
                        hoveredSettingDescription=row.getSetting().getDescription();
                    }
                    rowY+=row.height();
                }
                if(friends()>0){
                    renderFriends(context,x,rowY,width,mouseX,mouseY);
                }
                if(configs()>0){
                    configList.render(context,x,rowY,width,mouseX,mouseY,alpha);
                }
                context.method_44380();
            }
        }
        if(menu.get()>0.01f){
            renderMenu(context,x,y,width);
        }
    }

    /**
     * Each friend gets a 22 pixel slot (20 tall plus a gap), the same pitch used by height() and
     * by the bin test in click. The bin icon grows from 13 to 15 when hovered.
     */
    private void renderFriends(class_332 context,int x,int y,int width,int mouseX,int mouseY){
        for(String name:norvirex.uk.daduncs.System.INSTANCE.getFriendManager().getShownFriends()){
            int right=x+width-PAD;
            Render2D.drawRoundRect(context,x+PAD,y,width-PAD*2,20f,6f,Theme.fade(Theme.field,alpha*0.8f));
            class_2960 skin=skin(name);
            if(skin!=null){
                Render2D.drawHead(context,x+PAD+4,y+3,14f,4f,skin,Theme.fade(-1,alpha));
            }
            TextRenderer.drawSmall(name,context,x+PAD+24,y+9,Theme.fade(Theme.text,alpha));
            boolean over=overBin(right,y,mouseX,mouseY);
            float size=over?15f:13f;
            int colour=over?Theme.fade(-34182,alpha*0.85f):Theme.fade(Theme.muted,alpha);
            Render2D.drawRoundImage(context,right-6-size,y+10-size/2f,size,size,0f,BIN,colour);
            y+=22;
        }
    }

    /**
     * Bin hit box relative to the row's right edge (card right minus PAD) and top. It is shared by
     * drawing and clicking so the two agree.
     */
    private static boolean overBin(int right,int y,int mouseX,int mouseY){
        return mouseX>=right-23&&mouseX<=right-4&&mouseY>=y+1&&mouseY<=y+19;
    }

    /**
     * Matches the name against the connected player list to get its skin texture. It returns null
     * when there is no connection or no match, and the row is then drawn without a head.
     */
    private static class_2960 skin(String name){
        if(norvirex.uk.daduncs.System.mc.method_1562()==null){
            return null;
        }
        for(class_640 entry:norvirex.uk.daduncs.System.mc.method_1562().method_2880()){
            if(entry.method_2966().name().equals(name)){
                return entry.method_52810().comp_1626().comp_3627();
            }
        }
        return null;
    }

    /**
     * Reads the target rather than the eased value, so it flips as soon as the pointer enters or
     * leaves the icon.
     */
    public boolean overInfo(){
        return tip.target()>0.5f;
    }

    private void renderMenu(class_332 context,int x,int y,int width){
        float progress=menu.get();
        float eased=menu.overshoot();
        // The panel scales around the header centre up to 170 by 52 along the overshoot curve. At
        // full size its top is y+19-26, which click repeats.
        int panelWidth=(int)(170f*eased);
        int panelHeight=(int)(52f*eased);
        int panelX=x+width/2-panelWidth/2;
        int panelY=y+19-panelHeight/2;
        Render2D.drawBlurRoundRect(context,panelX,panelY,panelWidth,panelHeight,19f,1f,Theme.BLUR*alpha,-267119596,progress*alpha);
        // Text waits until the animation passes 0.7, so labels never sit inside a tiny panel.
        if(progress<0.7f){
            return;
        }
        int centre=x+width/2;
        if(binding==LISTENING){
            String ask="press any key";
            TextRenderer.drawSmall(ask,context,centre-TextRenderer.smallWidth(ask)/2,panelY+29,Theme.fade(Theme.accent,alpha));
            return;
        }
        String title="activation";
        TextRenderer.drawSmall(title,context,centre-TextRenderer.smallWidth(title)/2,panelY+13,Theme.fade(Theme.muted,alpha));
        Render2D.drawRoundRect(context,centre-70,panelY+26,66f,18f,6f,Theme.fade(Theme.field,alpha));
        Render2D.drawRoundRect(context,centre+4,panelY+26,66f,18f,6f,Theme.fade(Theme.field,alpha));
        // The mode currently stored on the bind is drawn in the accent colour.
        int toggleColour=Theme.fade(key!=null&&!key.isHold()?Theme.accent:Theme.muted,alpha);
        int holdColour=Theme.fade(key!=null&&key.isHold()?Theme.accent:Theme.muted,alpha);
        TextRenderer.drawSmallBold("toggle",context,centre-37-TextRenderer.smallBoldWidth("toggle")/2,panelY+33,toggleColour);
        TextRenderer.drawSmallBold("hold",context,centre+37-TextRenderer.smallBoldWidth("hold")/2,panelY+33,holdColour);
    }

    public boolean hovered(int x,int y,int width,int mouseX,int mouseY){
        return mouseX>=x&&mouseX<=x+width&&mouseY>=y&&mouseY<=y+HEAD;
    }

    /**
     * Tries consumers in order: the open bind menu, a pending bind, friend bins, the config list,
     * the header, then the setting rows. The first one to accept returns true.
     */
    public boolean click(int x,int y,int width,int mouseX,int mouseY,int button){
        if(binding==CHOOSING){
            int centre=x+width/2;
            // Uses the full-size panel top, so the buttons span y+19 to y+37 whatever the
            // animation state. Each button is 66 wide on either side of the centre, as drawn.
            int panelY=y+19-26;
            if(mouseY>=panelY+26&&mouseY<=panelY+44&&key!=null){
                if(mouseX>=centre-70&&mouseX<=centre-4){
                    key.setHold(false);
                    binding=LISTENING;
                    Sounds.play(Sounds.CLICK);
                    return true;
                }
                if(mouseX>=centre+4&&mouseX<=centre+70){
                    key.setHold(true);
                    binding=LISTENING;
                    Sounds.play(Sounds.CLICK);
                    return true;
                }
            }
            // Any other click while choosing closes the menu and is still consumed.
            binding=CLOSED;
            return true;
        }
        if(binding==LISTENING){
            // Clicks are swallowed while waiting; the mouse button itself arrives through
            // mousePressed.
            return true;
        }
        if(expanded&&friends()>0&&button==0){
            // Friend rows start right after all setting rows, as in render.
            int rowY=y+41+stack();
            for(String name:norvirex.uk.daduncs.System.INSTANCE.getFriendManager().getShownFriends()){
                if(overBin(x+width-PAD,rowY,mouseX,mouseY)){
                    norvirex.uk.daduncs.System.INSTANCE.getFriendManager().removeFriend(name);
                    Sounds.play(Sounds.CLICK);
                    return true;
                }
                rowY+=22;
            }
        }
        if(expanded&&configs()>0&&button==0&&configList.click(mouseX,mouseY)){
            return true;
        }
        if(hovered(x,y,width,mouseX,mouseY)){
            if(button==0){
                module.toggle();
                Sounds.play(Sounds.TOGGLE);
            }else if(button==1&&(!rows.isEmpty()||configs()>0)){
                expanded=!expanded;
                Sounds.play(Sounds.COLLAPSE);
            }else if(button==2&&key!=null){
                binding=CHOOSING;
                Sounds.play(Sounds.CLICK);
            }
            return true;
        }
        // Rows accept clicks only once the body is visibly open.
        if(open.get()<=0.01f){
            return false;
        }
        int rowY=y+41;
        for(Row row:rows){
            if(row.click(x+PAD,rowY,x+width-10,mouseX,mouseY,button)){
                return true;
            }
            rowY+=row.height();
        }
        return false;
    }

    /**
     * A listening row gets the key exclusively. While the bind is pending, Escape clears the key
     * to -1 on both the bind and the module, and a key the bind ignores leaves it unchanged;
     * either way, listening ends.
     */
    public boolean pressed(int keyCode){
        for(Row row:rows){
            if(row.listening()){
                return row.pressed(keyCode);
            }
        }
        if(binding==CHOOSING&&keyCode==GLFW.GLFW_KEY_ESCAPE){
            binding=CLOSED;
            Sounds.play(Sounds.COLLAPSE);
            return true;
        }
        if(binding==LISTENING&&key!=null){
            if(keyCode==GLFW.GLFW_KEY_ESCAPE){
                key.setKey(-1);
                module.setKey(-1);
            }else if(!key.shouldIgnoreKey(keyCode)){
                key.setKey(keyCode);
                module.setKey(keyCode);
            }
            binding=CLOSED;
            return true;
        }
        return false;
    }

    public boolean pressed(int keyCode,int modifiers){
        // The config list receives keys while the card is expanded or a rename is active, so a
        // rename continues after collapsing.
        return configList!=null&&(expanded||configList.renaming())&&configList.pressed(keyCode,modifiers);
    }

    public boolean save(){
        if(configList==null){
            return false;
        }
        configList.save();
        return true;
    }

    public boolean type(String typed){
        return configList!=null&&configList.type(typed);
    }

    public boolean mousePressed(int button){
        for(Row row:rows){
            if(row.listening()){
                return row.mousePressed(button);
            }
        }
        // Stores the button number as the key on both the bind and the module, in the same way
        // pressed stores key codes.
        if(binding==LISTENING&&key!=null){
            key.setKey(button);
            module.setKey(button);
            binding=CLOSED;
            return true;
        }
        return false;
    }

    /**
     * Uses the same right edge as render so dragged rows line up; it does nothing while the card
     * is collapsed.
     */
    public void drag(int x,int width,int mouseX,int mouseY){
        if(open.get()<=0.01f){
            return;
        }
        for(Row row:rows){
            row.drag(x+width-10,mouseX,mouseY);
        }
    }

    public void release(){
        for(Row row:rows){
            row.release();
        }
    }
}
