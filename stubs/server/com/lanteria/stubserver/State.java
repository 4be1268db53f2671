// The data the organisation's server replacement (OrgServer) keeps in memory: seed.json plus what requests change and record.
package com.lanteria.stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class State {
    public static final long DAY = 86_400L;

    public static class Org {
        public int id;
        public String name, mdm;
        public boolean accessCode;
        public LoginError error;
        public List<String> domains = new ArrayList<>(), tos = new ArrayList<>(), flaggedTerms = new ArrayList<>();
        public List<Provider> providers = new ArrayList<>();
    }

    public static class LoginError {
        public String message;
        public int code;
    }

    public static class Provider {
        public int id;
        public String type;
        /** The provider's page asks for HTTP Basic credentials (user email and password) instead of showing a form. */
        public boolean httpAuth;
    }

    public static class User {
        public int id;
        public String name, email, accessCode, password;
        /** 0 when the terms are accepted, else the 451 code its group calls answer (100: accept in the app, 101: elsewhere). */
        public int tosCode;
        public List<Integer> groups = new ArrayList<>();
    }

    public static class Group {
        public int id, org;
        public String name, category, state, securityType;
        public Integer securityTimeout;
        public boolean actionListEnabled, grailEnabledMobile, mdmEnforced, contentPreapproval, contentForcePreapproval,
                apolloEnabled, newPostsAllowed, signatureRequired;
        public Attestation attestation;
        /** UTC hour of the daily peak per network. */
        public Map<String, Integer> peakHours = new LinkedHashMap<>();
    }

    public static class Attestation {
        public int attestationId;
        public String attestationText;
    }

    /** A social account, or (network "grail") the group's email account. */
    public static class Asset {
        public int id, group;
        public String network, name, email, signature;
        public Integer signatureId;
        public boolean verified;
        public List<String> capabilities = new ArrayList<>();
    }

    public static class Contact {
        public long id, modified;
        public int group;
        public String firstName, lastName, preferredName, email, phone, birthday, facebook, linkedin, twitter;
        public boolean unsubscribed;

        public String name() { return (firstName + " " + lastName).trim(); }
    }

    public static class Campaign {
        public int id, group;
        public String name, description, state, image;
    }

    public static class Subscription {
        public long id, contact;
        public int campaign;
    }

    public static class CampaignMail {
        public int id, campaign, days;
        public long when;
        public String title, subject, message, link, linkTitle, linkDescription, picture;
    }

    public static class Tag {
        public int id, org;
        public String name;
    }

    public static class Header {
        public int id, org;
        public String name;
        public boolean active;
        public double width, height;
    }

    public static class Template {
        public int id, org;
        public String title, subject, message, link, linkTitle, linkDescription, picture;
        public List<Integer> tags = new ArrayList<>(), headers = new ArrayList<>();
    }

    public static class Content {
        public int id, org, pictureId, engagements, posts, modificationRule, daysAgo;
        public Integer expiresInDays;
        public long released;
        public Long expires;
        public String type, message, link, linkTitle, linkDescription, linkThumbnail, picture;
        public List<String> networks = new ArrayList<>();
    }

    /** An action-list card; which fields are set depends on the type. */
    public static class Card {
        public int id, group, daysAgo;
        public long created;
        public String type, title, status = "open";
        public Long contact;
        public String jobTitle, leadMessage, subject, message, cardText, buttonText, actionUrl;
        public List<Integer> posts = new ArrayList<>();
        public CardCampaign campaign;
    }

    public static class CardCampaign {
        public int id, nextInDays;
        public Integer nextContent;
        public String title, type, description;
        public List<Integer> assets = new ArrayList<>();
    }

    public static class Page {
        public String slug, title, description, image;
    }

    public static class Token {
        public int user, org;
        public String deviceId, deviceName, appId;
    }

    public static class Push {
        public int org;
        public Integer user;
        public String platform, application, installId, deviceId;
    }

    public static class Mail {
        public String kind, to, subject;
        public int group, user;
        public Integer template, header;
    }

    public static class Post {
        public int id, group, user;
        public String status;
        public Long publishOn;
        public JsonObject request;
    }

    public static class Upload {
        public int id;
        public String name, contentType;
        public byte[] bytes;
    }

    public List<Org> orgs = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    public List<Asset> assets = new ArrayList<>();
    public List<Contact> contacts = new ArrayList<>();
    public List<Campaign> campaigns = new ArrayList<>();
    public List<Subscription> subscriptions = new ArrayList<>();
    public List<CampaignMail> campaignMail = new ArrayList<>();
    public List<Tag> tags = new ArrayList<>();
    public List<Header> headers = new ArrayList<>();
    public List<Template> templates = new ArrayList<>();
    public List<Content> content = new ArrayList<>();
    public List<Card> cards = new ArrayList<>();
    public List<Page> pages = new ArrayList<>();

    public final Map<String, Token> tokens = new LinkedHashMap<>();
    public final Map<String, Integer> sessions = new LinkedHashMap<>();
    public final List<Push> push = new ArrayList<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    public final List<Mail> outbox = new ArrayList<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<JsonObject> campaignOptIns = new ArrayList<>();
    public final List<Upload> uploads = new ArrayList<>();
    public final List<Integer> tosAccepted = new ArrayList<>();
    private int nextId = 100_000;

    int newId() { return nextId++; }

    static State load() {
        State s;
        try (InputStream in = open()) {
            s = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                    .fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json: " + e, e);
        }
        // Dates in the seed are relative to the start of the run.
        long now = System.currentTimeMillis() / 1000;
        for (Content c : s.content) {
            c.released = now - c.daysAgo * DAY;
            c.expires = c.expiresInDays == null ? null : now + c.expiresInDays * DAY;
        }
        for (CampaignMail m : s.campaignMail) m.when = now + m.days * DAY + 3600;
        for (Card c : s.cards) c.created = now - c.daysAgo * DAY;
        for (Contact c : s.contacts) c.modified = now;
        return s;
    }

    /** seed.json beside this class: from the class path if the build copies it there, else from the source tree. */
    private static InputStream open() throws IOException {
        InputStream in = State.class.getResourceAsStream("seed.json");
        if (in != null) return in;
        String rel = "stubs/server/com/lanteria/stubserver/seed.json";
        for (String base : new String[]{System.getProperty("basedir"), System.getProperty("user.dir")}) {
            if (base != null && Files.exists(Paths.get(base, rel))) return Files.newInputStream(Paths.get(base, rel));
        }
        throw new IOException("not found on the class path nor at ./" + rel);
    }

    public Org org(int id) { return orgs.stream().filter(o -> o.id == id).findFirst().orElse(null); }

    public User user(int id) { return users.stream().filter(u -> u.id == id).findFirst().orElse(null); }

    public Group group(int id) { return groups.stream().filter(g -> g.id == id).findFirst().orElse(null); }

    public Content content(int id) { return content.stream().filter(c -> c.id == id).findFirst().orElse(null); }

    public Contact contact(long id) { return contacts.stream().filter(c -> c.id == id).findFirst().orElse(null); }

    /** The group's email account, or null. */
    public Asset mailAccount(int group) {
        return assets.stream().filter(a -> a.group == group && "grail".equals(a.network)).findFirst().orElse(null);
    }
}
