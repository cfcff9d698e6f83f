/*
 * Shows a centered card that either takes a username and password and sends them through
 * VexlAuth's asynchronous login, or, when VexlAuth already reports a session, shows the account
 * with buttons to continue, log out or quit. method_25426 builds a different widget set for each
 * state, and the log-out button runs it again through method_41843 so the card switches to the
 * login form. performLogin is reached from the login button and from Enter, guarded by the
 * authenticating flag, and hands its result to field_22787.execute before touching screen state.
 * method_25394 recomputes the same card geometry every frame to draw labels and the status line
 * around the widgets.
 */
package norvirex.uk.daduncs.gui;

import norvirex.uk.daduncs.auth.VexlAuth;
import norvirex.uk.daduncs.render.Render2D;

import java.awt.Desktop;
import java.net.URI;

import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import org.lwjgl.glfw.GLFW;

// ═════════════════════════════════════════════════════════════════════════════
//  VexlLoginScreen — web panel hisobi bilan kirish ekrani
//
//  Kirish talab qilinadi: hisobsiz ekran yopilsa o'yindan chiqiladi.
// ═════════════════════════════════════════════════════════════════════════════
public class VexlLoginScreen extends class_437 {

    private static final class_2960 LOGO =
            class_2960.method_60655("system", "textures/gui/client_icon.png");

    private static final int CARD_W = 320;
    private static final int CARD_H = 348;
    /**
     * Fields are inset 40 px on each side of the card, so they are 320 - 80 = 240 px wide.
     */
    private static final int FIELD_W = CARD_W - 80;

    private final class_437 parent;
    private class_342 usernameField;
    private class_342 passwordField;
    private class_4185 loginButton;
    private class_4185 togglePassButton;

    /**
     * An empty message means no status line is drawn at all.
     */
    private String statusMessage = "";
    private int statusColor = 0xFFAAAAAA; // Rangsiz kulrang
    /**
     * True while a loginAsync call is pending; it blocks a second submission from both the button
     * and the Enter key.
     */
    private boolean authenticating = false;
    /**
     * Read by the password formatter each time it formats, so toggling it changes the display
     * without rebuilding widgets.
     */
    private boolean showPassword = false;

    public VexlLoginScreen(class_437 parent) {
        super(class_2561.method_43470("Vexl GG — Avtorizatsiya"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centers the card; for a 854 px wide screen, cardX = (854 - 320) / 2 = 267 and fieldX =
        // 307. method_25394 repeats this arithmetic, so both must change together or labels drift
        // from their fields.
        int cardX = (this.field_22789 - CARD_W) / 2;
        int cardY = (this.field_22790 - CARD_H) / 2;
        int fieldX = cardX + 40;

        // The state is checked only when widgets are built; in the logged-in branch the field and
        // button references stay null, which performLogin checks for.
        if (!VexlAuth.getInstance().isLoggedIn()) {
            // ── Login maydonlari (username/password) ───────────────────
            usernameField = new class_342(
                    this.field_22793, fieldX, cardY + 98, FIELD_W, 20,
                    class_2561.method_43470("Username"));
            usernameField.method_1880(64);
            usernameField.method_47404(class_2561.method_43470("Login yoki Email (portal.example)"));
            // Prefills the username that VexlAuth last stored, when there is one.
            if (!VexlAuth.getInstance().getUsername().isEmpty()) {
                usernameField.method_1852(VexlAuth.getInstance().getUsername());
            }
            this.method_37063(usernameField);

            // Parol maydoni — togglePassButton uchun 28px joy qoldiramiz
            passwordField = new class_342(
                    this.field_22793, fieldX, cardY + 138, FIELD_W - 28, 20,
                    class_2561.method_43470("Password"));
            passwordField.method_1880(64);
            passwordField.method_47404(class_2561.method_43470("Parol"));
            // Parol yashirin bo'lsa, matn o'rniga nuqtalar chiziladi
            passwordField.method_73210((text, index) -> {
                if (showPassword || text == null || text.isEmpty()) {
                    return class_5481.method_30747(
                            text == null ? "" : text, class_2583.field_24360);
                }
                // Belgi sonini nuqtalar bilan ko'rsatish
                return class_5481.method_30747(
                        "•".repeat(text.length()), class_2583.field_24360);
            });
            this.method_37063(passwordField);

            // 👁 parolni ko'rsatish/yashirish tugmasi
            togglePassButton = class_4185.method_46430(
                    class_2561.method_43470(showPassword ? "🙈" : "👁"),
                    btn -> {
                        showPassword = !showPassword;
                        btn.method_25355(class_2561.method_43470(showPassword ? "🙈" : "👁"));
                    })
                    .method_46434(fieldX + FIELD_W - 24, cardY + 138, 24, 20)
                    .method_46431();
            this.method_37063(togglePassButton);

            // Login tugmasi
            loginButton = class_4185.method_46430(class_2561.method_43470("Kirish"), btn -> performLogin())
                    .method_46434(fieldX, cardY + 168, FIELD_W, 22)
                    .method_46431();
            this.method_37063(loginButton);

            // ── Ro'yxatdan o'tish linki (uz) ───────────────────────────
            this.method_37063(
                    class_4185.method_46430(
                            class_2561.method_43470("🌐 portal.example da ro'yxatdan o'tish"),
                            btn -> openWebRegister())
                            .method_46434(fieldX, cardY + 196, FIELD_W, 20)
                            .method_46431());

            this.method_37063(
                    class_4185.method_46430(class_2561.method_43470("❌ O'yindan chiqish"),
                            btn -> {
                                if (field_22787 != null) field_22787.method_1592();
                            })
                            .method_46434(fieldX, cardY + 222, FIELD_W, 20).method_46431());

            // Replaces the status line with the ban reason on every rebuild while VexlAuth reports
            // a ban.
            if (VexlAuth.getInstance().isBanned()) {
                statusMessage = "⛔ BLOKLANGAN: " + VexlAuth.getInstance().getBanReason();
                statusColor = 0xFFFF4444;
            }
        } else {
            // Allaqachon kirgan
            statusMessage = "Siz kirdingiz: @" + VexlAuth.getInstance().getUsername();
            statusColor = 0xFF55FF55;

            this.method_37063(
                    class_4185.method_46430(class_2561.method_43470("▶ Davom etish (O'yinga qaytish)"),
                            btn -> {
                                if (field_22787 != null) field_22787.method_1507(parent);
                            })
                            .method_46434(fieldX, cardY + 176, FIELD_W, 22)
                            .method_46431());

            this.method_37063(
                    class_4185.method_46430(class_2561.method_43470("🚪 Hisobdan chiqish (Logout)"),
                            btn -> {
                                VexlAuth.getInstance().logout();
                                statusMessage = "Hisobdan chiqildi.";
                                statusColor = 0xFFFFAA00;
                                // logout runs first, so the rebuild takes the login-form branch;
                                // the message set just above stays because that branch only
                                // overwrites it when banned.
                                method_41843(); // Vidjetlarni yangi holat bilan shakllantirish
                            })
                            .method_46434(fieldX, cardY + 204, FIELD_W, 20)
                            .method_46431());

            this.method_37063(
                    class_4185.method_46430(class_2561.method_43470("❌ O'yindan chiqish"),
                            btn -> {
                                if (field_22787 != null) field_22787.method_1592();
                            })
                            .method_46434(fieldX, cardY + 230, FIELD_W, 20)
                            .method_46431());
        }
    }

    @Override
    public boolean method_25404(class_11908 keyEvent) {
        int keyCode = keyEvent.comp_4795();
        // Enter and keypad Enter submit only while the form is shown and no request is pending;
        // returning true consumes the key, and every other key goes to super.
        if ((keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER)
                && !VexlAuth.getInstance().isLoggedIn()
                && !authenticating) {
            performLogin();
            return true;
        }
        return super.method_25404(keyEvent);
    }

    // ── Login — server javobidagi xato xabarini ko'rsatadi ────────
    private void performLogin() {
        // Guards against calls while the logged-in widgets are built or a request is running. The
        // username is trimmed but the password is not, so its spaces are kept.
        if (usernameField == null || passwordField == null || authenticating) return;
        String username = usernameField.method_1882().trim();
        String password = passwordField.method_1882();
        if (username.isEmpty() || password.isEmpty()) {
            statusMessage = "Login va parolni kiriting!";
            statusColor = 0xFFFF5555;
            return;
        }

        authenticating = true;
        statusMessage  = "Serverga ulanmoqda...";
        statusColor    = 0xFFFFAA00;
        // Set false while pending and set back to true when the result arrives.
        if (loginButton != null) loginButton.field_22763 = false;

        // The callback may run on whichever thread completes the future, so all state changes and
        // the screen switch are handed to field_22787.execute; if field_22787 is null the result
        // is dropped.
        VexlAuth.getInstance().loginAsync(username, password).thenAccept(result -> {
            if (field_22787 == null) return;
            field_22787.execute(() -> {
                authenticating = false;
                if (loginButton != null) loginButton.field_22763 = true;
                if (result.success()) {
                    statusMessage = "Muvaffaqiyatli! @" + VexlAuth.getInstance().getUsername();
                    statusColor   = 0xFF55FF55;
                    // Returns to the parent screen on success, or passes null when there was none.
                    if (parent != null) {
                        field_22787.method_1507(parent);
                    } else {
                        field_22787.method_1507(null);
                    }
                } else {
                    // The server's message is shown as given.
                    statusMessage = result.message();
                    statusColor   = 0xFFFF4444;
                }
            });
        });
    }

    /**
     * Opens the server URL plus "/register.php" in the system browser only when Desktop supports
     * BROWSE; otherwise, or if the URI or browse call throws, nothing happens.
     */
    private void openWebRegister() {
        try {
            if (Desktop.isDesktopSupported()
                    && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop()
                        .browse(URI.create(
                                VexlAuth.getInstance().getServerUrl() + "/register.php"));
            }
        } catch (Exception ignored) {}
    }

    /**
     * Reports true only while VexlAuth holds a session.
     */
    @Override public boolean method_25422() { return VexlAuth.getInstance().isLoggedIn(); }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Covers the whole screen with a vertical gradient behind the card.
        context.method_25296(0, 0, this.field_22789, this.field_22790, 0xEE090D16, 0xF504060A);

        int cardX = (this.field_22789 - CARD_W) / 2;
        int cardY = (this.field_22790 - CARD_H) / 2;
        int fieldX = cardX + 40;

        // Drawing a rectangle 1 px larger in translucent white under the card leaves a thin border
        // visible around it.
        Render2D.drawRoundRect(context, cardX - 1, cardY - 1, CARD_W + 2, CARD_H + 2, 8f, 0x40FFFFFF);
        Render2D.drawRoundRect(context, cardX, cardY, CARD_W, CARD_H, 8f, 0xF5090D16);

        // Centers the 32 px logo: cardX + 160 - 16.
        Render2D.drawRoundImage(context, cardX + CARD_W/2 - 16, cardY + 16, 32f, 32f, 4f, LOGO, 0xFFFFFFFF);

        // width / 2 equals the card's center because the card is centered.
        context.method_25300(this.field_22793, "VEXL GG STUDIO", this.field_22789/2, cardY + 54, 0xFFFFFFFF);
        context.method_25300(this.field_22793, "portal.example hisobi bilan kiring", this.field_22789/2, cardY + 68, 0xFFA1A1AA);

        if (!VexlAuth.getInstance().isLoggedIn()) {
            context.method_25303(this.field_22793, "Login / Email:", fieldX, cardY + 86, 0xFFA1A1AA);
            context.method_25303(this.field_22793, "Parol:",         fieldX, cardY + 126, 0xFFA1A1AA);
        } else {
            context.method_25300(this.field_22793,
                    "Hisob: @" + VexlAuth.getInstance().getUsername(), this.field_22789/2, cardY + 104, 0xFF55FF55);
            // Shows at most the first 11 characters of the HWID; Math.min keeps substring from
            // throwing on a shorter id, which is then shown whole before the dots.
            context.method_25300(this.field_22793,
                    "HWID Himoyasi: Faol (" + VexlAuth.getInstance().getHwid().substring(0, Math.min(11, VexlAuth.getInstance().getHwid().length())) + "...)",
                    this.field_22789/2, cardY + 120, 0xFFA1A1AA);
        }

        if (!statusMessage.isEmpty()) {
            // The logged-in buttons end at cardY + 250 and the form's last button at cardY + 242,
            // so the status line goes below each at 264 or 252.
            int statusY = VexlAuth.getInstance().isLoggedIn() ? cardY + 264 : cardY + 252;
            context.method_25300(this.field_22793, statusMessage, this.field_22789/2, statusY, statusColor);
        }

        // Called last so the widgets are drawn over the card.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        // Closing returns to the parent only with a session; otherwise it makes the same
        // method_1592 call as the quit buttons.
        if (VexlAuth.getInstance().isLoggedIn()) {
            if (field_22787 != null) field_22787.method_1507(parent);
        } else {
            // Kirish shart — yopilsa o'yindan chiqamiz
            if (field_22787 != null) field_22787.method_1592();
        }
    }
}
