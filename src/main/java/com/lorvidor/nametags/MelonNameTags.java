/*
 * Client entry point that loads the colour settings once at startup and ties the relay client to
 * server connections: it starts on join and stops on disconnect.
 */
package com.lorvidor.nametags;

import com.lorvidor.nametags.config.ColorConfig;
import com.lorvidor.nametags.relay.RelayClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MelonNameTags implements ClientModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("MelonNameTags");

    @Override
    public void onInitializeClient() {
        LOGGER.info("Colored Names started!");

        // Load config + start relay when joining a world
        ColorConfig.getInstance();
        // The join callback passes onJoinServer to client.execute so it runs on the client's own
        // thread, while the disconnect callback calls onLeaveServer at once.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) ->
            client.execute(RelayClient::onJoinServer)
        );
        // Stop relay when leaving
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) ->
            RelayClient.onLeaveServer()
        );
    }
}
