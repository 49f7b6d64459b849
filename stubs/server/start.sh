#!/usr/bin/env bash
# Starts StandIn, which stands in for the app's server (the service behind service.example,
# api.publisher.example and app.example) for local runs and tests.
# Usage from the repo root: bash stubs/server/start.sh   (needs root for port 443, and a JDK 17)
# Makes in stubs/run/ (git-ignored, made fresh each start): a self-signed key (server.p12),
# truststore.p12 (password changeit) holding its certificate, and a hosts file for
# -Djdk.net.hosts.file; then runs the server in the background (standin.log, standin.pid).
set -euo pipefail
cd "$(dirname "$0")/../.."
RUN=stubs/run
mkdir -p "$RUN"
printf '*\n' > "$RUN/.gitignore"

if [[ -f $RUN/standin.pid ]] && kill -0 "$(cat "$RUN/standin.pid")" 2>/dev/null; then
  echo "StandIn already running (pid $(cat "$RUN/standin.pid"))"; exit 0
fi

PASS=$(od -An -N12 -tx1 /dev/urandom | tr -d ' \n')
rm -f "$RUN/server.p12" "$RUN/standin.crt" "$RUN/truststore.p12" "$RUN/standin.pid"
keytool -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 -validity 365 \
  -dname "CN=service.example" -ext "SAN=dns:service.example,dns:api.publisher.example,dns:app.example" \
  -storetype PKCS12 -keystore "$RUN/server.p12" -storepass "$PASS" -keypass "$PASS" 2>/dev/null
keytool -exportcert -rfc -alias standin -keystore "$RUN/server.p12" -storepass "$PASS" -file "$RUN/standin.crt" 2>/dev/null
keytool -importcert -noprompt -alias standin -file "$RUN/standin.crt" \
  -storetype PKCS12 -keystore "$RUN/truststore.p12" -storepass changeit 2>/dev/null
echo "127.0.0.1 service.example api.publisher.example app.example" > "$RUN/hosts"

nohup java stubs/server/StandIn.java "$RUN/server.p12" "$PASS" stubs/server/data.txt \
  > "$RUN/standin.log" 2>&1 < /dev/null &
PID=$!
echo "$PID" > "$RUN/standin.pid"

for _ in $(seq 1 120); do
  if ! kill -0 "$PID" 2>/dev/null; then
    echo "StandIn failed to start:" >&2; cat "$RUN/standin.log" >&2; rm -f "$RUN/standin.pid"; exit 1
  fi
  if (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then
    echo "StandIn up (pid $PID) on https://127.0.0.1:443; log $RUN/standin.log"; exit 0
  fi
  sleep 0.5
done
echo "StandIn did not answer within 60 s; see $RUN/standin.log" >&2
exit 1
